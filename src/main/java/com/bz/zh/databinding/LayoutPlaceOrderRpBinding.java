package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.CountDownTimerWidget;

/**
 * Binds layout_place_order_rp, the red-packet row and its expiry countdown.
 */
public final class LayoutPlaceOrderRpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRpArrow;

  @NonNull
  public final CountDownTimerWidget rpCountDown;

  @NonNull
  public final LinearLayout rpCountDownLayout;

  @NonNull
  public final LinearLayout rpSelectLayout;

  @NonNull
  public final TextView rpText;

  private LayoutPlaceOrderRpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rpSelectLayout,
      @NonNull TextView rpText,
      @NonNull ImageView ivRpArrow,
      @NonNull LinearLayout rpCountDownLayout,
      @NonNull CountDownTimerWidget rpCountDown) {
    this.rootView = rootView;
    this.rpSelectLayout = rpSelectLayout;
    this.rpText = rpText;
    this.ivRpArrow = ivRpArrow;
    this.rpCountDownLayout = rpCountDownLayout;
    this.rpCountDown = rpCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceOrderRpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceOrderRpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_place_order_rp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the root of layout_place_order_rp, or the view its include was found under.
   */
  @NonNull
  public static LayoutPlaceOrderRpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.ll_rp_select;
      LinearLayout rpSelectLayout = rootView.findViewById(id);
      if (rpSelectLayout == null) {
        break missingId;
      }

      id = R.id.tv_rp;
      TextView rpText = rootView.findViewById(id);
      if (rpText == null) {
        break missingId;
      }

      id = R.id.iv_rp_arrow;
      ImageView ivRpArrow = rootView.findViewById(id);
      if (ivRpArrow == null) {
        break missingId;
      }

      id = R.id.ll_rp_count_down;
      LinearLayout rpCountDownLayout = rootView.findViewById(id);
      if (rpCountDownLayout == null) {
        break missingId;
      }

      id = R.id.rp_count_down;
      CountDownTimerWidget rpCountDown = rootView.findViewById(id);
      if (rpCountDown == null) {
        break missingId;
      }

      return new LayoutPlaceOrderRpBinding((LinearLayout) rootView, rpSelectLayout, rpText, ivRpArrow, rpCountDownLayout, rpCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
