/*
 * Wraps the rent-detail top area, whose root is a BLLinearLayout, and gives callers typed
 * references to its banner, price, coupon and description views. Both inflate overloads end in
 * bind. bind looks up sixteen views by id in a fixed order and builds the instance only when every
 * one is found. If any view is absent, binding stops with a NullPointerException that names that
 * id, so a layout that loses a view fails here rather than on first use.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.youth.banner.Banner;

public final class FragmentRentDetailTopAreaBinding implements ViewBinding {
  /**
   * The same view that was handed to bind, returned as-is by getRoot so a caller can put it into a
   * hierarchy.
   */
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView accountTypeImage;

  @NonNull
  public final BLTextView couponPrice;

  @NonNull
  public final BLTextView deviceZone;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rentGiveDesc;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView serviceDesc;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yhDes;

  /**
   * Receives all sixteen looked-up views but keeps ten. flTopContainer, rentGiveTitle,
   * serviceTitle, yhTitle, zcDes and zcTitle are only checked for presence and can be reached
   * through the root alone.
   */
  private FragmentRentDetailTopAreaBinding(@NonNull BLLinearLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout flTopContainer, @NonNull ImageView accountTypeImage,
      @NonNull BLTextView couponPrice, @NonNull BLTextView deviceZone, @NonNull TextView price,
      @NonNull TextView rentGiveDesc, @NonNull TextView rentGiveTitle,
      @NonNull TextView rightLabel, @NonNull TextView serviceDesc, @NonNull TextView serviceTitle,
      @NonNull TextView title, @NonNull TextView yhDes, @NonNull TextView yhTitle,
      @NonNull TextView zcDes, @NonNull TextView zcTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.accountTypeImage = accountTypeImage;
    this.couponPrice = couponPrice;
    this.deviceZone = deviceZone;
    this.price = price;
    this.rentGiveDesc = rentGiveDesc;
    this.rightLabel = rightLabel;
    this.serviceDesc = serviceDesc;
    this.title = title;
    this.yhDes = yhDes;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container until a caller adds it
   * somewhere.
   */
  @NonNull
  public static FragmentRentDetailTopAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentRentDetailTopAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root. Asked to attach, LayoutInflater would return
    // the parent instead.
    View root = inflater.inflate(R.layout.fragment_rent_detail_top_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, provided it is a BLLinearLayout holding every required
   * id; any other root type makes the final cast throw ClassCastException.
   */
  @NonNull
  public static FragmentRentDetailTopAreaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The order of the checks decides which id is reported. If both tv_price and tv_title are
    // absent, id still holds R.id.tv_price when the block is left.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.fl_top_container;
      FrameLayout flTopContainer = rootView.findViewById(id);
      if (flTopContainer == null) {
        break missingId;
      }

      id = R.id.img_account_type;
      ImageView accountTypeImage = rootView.findViewById(id);
      if (accountTypeImage == null) {
        break missingId;
      }

      id = R.id.tv_coupon_price;
      BLTextView couponPrice = rootView.findViewById(id);
      if (couponPrice == null) {
        break missingId;
      }

      id = R.id.tv_device_zone;
      BLTextView deviceZone = rootView.findViewById(id);
      if (deviceZone == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_rentgive_des;
      TextView rentGiveDesc = rootView.findViewById(id);
      if (rentGiveDesc == null) {
        break missingId;
      }

      id = R.id.tv_rentgive_title;
      TextView rentGiveTitle = rootView.findViewById(id);
      if (rentGiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_label;
      TextView rightLabel = rootView.findViewById(id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.tv_sevice_des;
      TextView serviceDesc = rootView.findViewById(id);
      if (serviceDesc == null) {
        break missingId;
      }

      id = R.id.tv_sevice_title;
      TextView serviceTitle = rootView.findViewById(id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_yh_des;
      TextView yhDes = rootView.findViewById(id);
      if (yhDes == null) {
        break missingId;
      }

      id = R.id.tv_yh_title;
      TextView yhTitle = rootView.findViewById(id);
      if (yhTitle == null) {
        break missingId;
      }

      id = R.id.tv_zc_des;
      TextView zcDes = rootView.findViewById(id);
      if (zcDes == null) {
        break missingId;
      }

      id = R.id.tv_zc_title;
      TextView zcTitle = rootView.findViewById(id);
      if (zcTitle == null) {
        break missingId;
      }

      return new FragmentRentDetailTopAreaBinding((BLLinearLayout) rootView, banner, flTopContainer,
          accountTypeImage, couponPrice, deviceZone, price, rentGiveDesc, rentGiveTitle, rightLabel,
          serviceDesc, serviceTitle, title, yhDes, yhTitle, zcDes, zcTitle);
    }
    // id keeps the value of the lookup that failed, so getResourceName gives a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
