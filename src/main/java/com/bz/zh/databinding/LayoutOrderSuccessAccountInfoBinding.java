/*
 * Binds layout_order_success_account_info, an ImageView and a TextView under a LinearLayout root.
 * It can inflate the layout itself or bind a root that already exists. In both cases bind checks
 * iv_success_game and then tv_success_title, constructing the binding only if both are present.
 * Otherwise it throws a NullPointerException with the first missing name.
 */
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

/**
 * Binds layout_order_success_account_info, the rented account card on the order-success page.
 */
public final class LayoutOrderSuccessAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared final and set once by the private constructor, like the other fields, so it keeps
   * pointing at the same inflated view.
   */
  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView titleText;

  private LayoutOrderSuccessAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gameImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.gameImage = gameImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderSuccessAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderSuccessAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand means the returned binding wraps the
    // layout's own root. Its layout params are built from parent when one is given.
    View root = inflater.inflate(R.layout.layout_order_success_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the root of layout_order_success_account_info, or the view its include was found under.
   */
  @NonNull
  public static LayoutOrderSuccessAccountInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_success_game;
      ImageView gameImage = rootView.findViewById(id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.tv_success_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // ClassCastException here if the root passed to bind is not a LinearLayout.
      return new LayoutOrderSuccessAccountInfoBinding((LinearLayout) rootView, gameImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
