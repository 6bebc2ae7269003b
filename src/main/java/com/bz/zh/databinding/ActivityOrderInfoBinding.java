/*
 * Binds activity_order_info to typed fields under a LinearLayout root: a title bar, a content text
 * view, an EditText and an action text view. inflate builds the tree, then bind looks up the four
 * ids in turn and constructs the binding only if none is missing.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * View references for activity_order_info: a title bar, the text the screen shows, an input and its one action.
 */
public final class ActivityOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The fields declare tvAction before tvContent, but the constructor and bind take tvContent,
   * etInput, tvAction in that order. Each field is assigned by name, so the difference in order
   * has no effect.
   */
  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final EditText etInput;

  private ActivityOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvContent, @NonNull EditText etInput, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.etInput = etInput;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself. That root is what bind
    // searches, and what gets added to parent when asked.
    View root = inflater.inflate(R.layout.activity_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderInfoBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    // Lookups run title_bar, tv_content, et_input, tv_action. For example, an absent et_input
    // stops the search there, and tv_action is never looked up.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      return new ActivityOrderInfoBinding((LinearLayout) rootView, titleBar, tvContent, etInput, tvAction);
    }
    // The message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
