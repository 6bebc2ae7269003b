/*
 * Binding with only one required child, the title bar. bind fails at once with a
 * NullPointerException naming title_bar if it is absent. inflate builds the tree unattached and
 * attaches it by hand only when asked.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * View references for activity_browse_collection: the title bar above the fm_contain container.
 * The root must be a LinearLayout.
 */
public final class ActivityBrowseCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityBrowseCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached regardless of attachToParent, so bind always receives the same root.
    View root = inflater.inflate(R.layout.activity_browse_collection, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // title_bar is the only id checked, so the layout's other children are not verified here.
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityBrowseCollectionBinding((LinearLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when title_bar is missing; the message ends with its resource name, in the form
    // package:id/title_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
