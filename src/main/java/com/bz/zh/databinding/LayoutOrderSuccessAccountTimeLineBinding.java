/*
 * Binds layout_order_success_account_time_line, two TextViews under a LinearLayout root. inflate
 * creates the views, and bind looks up tv_success_start_time and then tv_success_end_time. It
 * builds the binding only when both exist and otherwise throws a NullPointerException that names
 * the first missing id.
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

/**
 * Binds layout_order_success_account_time_line, the start and end times of the rent.
 */
public final class LayoutOrderSuccessAccountTimeLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared before startTimeText, while the constructor and bind take start first; only the names
   * tie each field to its id.
   */
  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView startTimeText;

  /**
   * The two TextView parameters share a type, so swapping them at the call in bind would still
   * compile. bind passes start then end, matching these names.
   */
  private LayoutOrderSuccessAccountTimeLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView startTimeText,
      @NonNull TextView endTimeText) {
    this.rootView = rootView;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderSuccessAccountTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root's layout params from the XML are not resolved at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderSuccessAccountTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_order_success_account_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the root of layout_order_success_account_time_line, or the view its include was found under.
   */
  @NonNull
  public static LayoutOrderSuccessAccountTimeLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.tv_success_start_time;
      TextView startTimeText = rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tv_success_end_time;
      TextView endTimeText = rootView.findViewById(id);
      if (endTimeText == null) {
        break missingId;
      }

      return new LayoutOrderSuccessAccountTimeLineBinding((LinearLayout) rootView, startTimeText, endTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
