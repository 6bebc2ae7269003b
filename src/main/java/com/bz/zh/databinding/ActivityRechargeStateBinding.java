/*
 * Binds the recharge-state layout, which has separate cancel, failed and success sections, to
 * typed view references. The inflate methods inflate the layout and pass the root to bind; bind
 * can also be called on a root inflated elsewhere. bind needs all thirteen looked-up views to
 * exist, and it stops at the first missing one with a NullPointerException that names its id. Only
 * the three section layouts, the title bar and four text views are kept as public fields; the
 * three images and two other texts are checked but not exposed.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;
import com.noober.background.view.BLTextView;

/**
 * The public fields let a caller show one of the three sections and set their texts without
 * repeated findViewById calls.
 */
public final class ActivityRechargeStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final RelativeLayout failedLayout;

  @NonNull
  public final RelativeLayout successLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView cancelGoText;

  @NonNull
  public final TextView failedText;

  @NonNull
  public final BLTextView failedGoText;

  @NonNull
  public final BLTextView successGoText;

  /**
   * Takes all thirteen views in the order bind found them; the three images, cancelText and
   * successText are accepted but not stored.
   */
  private ActivityRechargeStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelImage, @NonNull ImageView failedImage,
      @NonNull ImageView successImage, @NonNull RelativeLayout cancelLayout,
      @NonNull RelativeLayout failedLayout, @NonNull RelativeLayout successLayout,
      @NonNull TitleBar titleBar, @NonNull TextView cancelText, @NonNull TextView cancelGoText,
      @NonNull TextView failedText, @NonNull BLTextView failedGoText, @NonNull TextView successText,
      @NonNull BLTextView successGoText) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.failedLayout = failedLayout;
    this.successLayout = successLayout;
    this.titleBar = titleBar;
    this.cancelGoText = cancelGoText;
    this.failedText = failedText;
    this.failedGoText = failedGoText;
    this.successGoText = successGoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeStateBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and no attachment, so the caller must place getRoot() into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; parent only supplies layout params.
    // Attaching happens in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeStateBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips the constructor call and reaches the throw; id is
    // assigned before each lookup, so it always names the view that was not found.
    missingId: {
      id = R.id.iv_recharge_cancel;
      ImageView ivRechargeCancel = rootView.findViewById(id);
      if (ivRechargeCancel == null) {
        break missingId;
      }

      id = R.id.iv_recharge_failed;
      ImageView ivRechargeFailed = rootView.findViewById(id);
      if (ivRechargeFailed == null) {
        break missingId;
      }

      id = R.id.iv_recharge_success;
      ImageView ivRechargeSuccess = rootView.findViewById(id);
      if (ivRechargeSuccess == null) {
        break missingId;
      }

      id = R.id.rv_cancel;
      RelativeLayout rvCancel = rootView.findViewById(id);
      if (rvCancel == null) {
        break missingId;
      }

      id = R.id.rv_failed;
      RelativeLayout rvFailed = rootView.findViewById(id);
      if (rvFailed == null) {
        break missingId;
      }

      id = R.id.rv_success;
      RelativeLayout rvSuccess = rootView.findViewById(id);
      if (rvSuccess == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_go;
      TextView tvCancelGo = rootView.findViewById(id);
      if (tvCancelGo == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = rootView.findViewById(id);
      if (tvFailed == null) {
        break missingId;
      }

      id = R.id.tv_failed_go;
      // Each lookup assumes the layout declares that widget class. A view of another class under
      // this id throws ClassCastException instead of the missing-view error.
      BLTextView tvFailedGo = rootView.findViewById(id);
      if (tvFailedGo == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = rootView.findViewById(id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_success_go;
      BLTextView tvSuccessGo = rootView.findViewById(id);
      if (tvSuccessGo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ActivityRechargeStateBinding((LinearLayout) rootView, ivRechargeCancel,
          ivRechargeFailed, ivRechargeSuccess, rvCancel, rvFailed, rvSuccess, titleBar, tvCancel,
          tvCancelGo, tvFailed, tvFailedGo, tvSuccess, tvSuccessGo);
    }
    // For example, if rv_failed is absent, the three image lookups and rv_cancel pass, and the
    // break leaves id set to R.id.rv_failed, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
