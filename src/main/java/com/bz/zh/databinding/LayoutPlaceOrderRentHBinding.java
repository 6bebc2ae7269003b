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
 * Binds layout_place_order_rent_h, the rent-hours stepper with the rent price and give hint.
 */
public final class LayoutPlaceOrderRentHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addHoursButton;

  @NonNull
  public final TextView giveHintText;

  @NonNull
  public final ImageView minusHoursButton;

  @NonNull
  public final TextView rentHoursText;

  @NonNull
  public final TextView rentPriceText;

  private LayoutPlaceOrderRentHBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView minusHoursButton,
      @NonNull ImageView addHoursButton,
      @NonNull TextView rentHoursText,
      @NonNull TextView rentPriceText,
      @NonNull TextView giveHintText) {
    this.rootView = rootView;
    this.minusHoursButton = minusHoursButton;
    this.addHoursButton = addHoursButton;
    this.rentHoursText = rentHoursText;
    this.rentPriceText = rentPriceText;
    this.giveHintText = giveHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceOrderRentHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceOrderRentHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_place_order_rent_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the root of layout_place_order_rent_h, or the view its include was found under.
   */
  @NonNull
  public static LayoutPlaceOrderRentHBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_minus_hours;
      ImageView minusHoursButton = rootView.findViewById(id);
      if (minusHoursButton == null) {
        break missingId;
      }

      id = R.id.iv_add_hours;
      ImageView addHoursButton = rootView.findViewById(id);
      if (addHoursButton == null) {
        break missingId;
      }

      id = R.id.tv_rent_hours;
      TextView rentHoursText = rootView.findViewById(id);
      if (rentHoursText == null) {
        break missingId;
      }

      id = R.id.tv_rent_price;
      TextView rentPriceText = rootView.findViewById(id);
      if (rentPriceText == null) {
        break missingId;
      }

      id = R.id.tv_give_hint;
      TextView giveHintText = rootView.findViewById(id);
      if (giveHintText == null) {
        break missingId;
      }

      return new LayoutPlaceOrderRentHBinding((LinearLayout) rootView, minusHoursButton, addHoursButton, rentHoursText, rentPriceText, giveHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
