/*
 * Binds activity_liveness to typed fields: a title bar and three text views under a LinearLayout
 * root. inflate builds the tree, and bind checks every required id before any binding exists, so a
 * caller never holds a binding with a null field. A missing view raises NullPointerException
 * instead.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * Holds the views of activity_liveness.
 */
public final class ActivityLivenessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all four
   * lookups have returned non-null views.
   */
  private ActivityLivenessBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvName, @NonNull TextView btnStart, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.btnStart = btnStart;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivenessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind always searches from the layout's top view. Attaching
    // happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.activity_liveness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivenessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title_bar, tv_name, btn_start, tv_skip. The first null breaks out
    // of the block, so when several views are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ActivityLivenessBinding((LinearLayout) rootView, titleBar, tvName, btnStart, tvSkip);
    }
    // The resource name gives the message a readable id such as the package-qualified id/tv_skip,
    // not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
