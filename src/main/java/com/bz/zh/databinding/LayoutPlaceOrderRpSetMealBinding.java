package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * Binds layout_place_order_rp_set_meal, the red-packet set meal that can be bought with the order.
 */
public final class LayoutPlaceOrderRpSetMealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox setMealCheckBox;

  @NonNull
  public final LinearLayout setMealContainer;

  @NonNull
  public final TextView setMealCountText;

  @NonNull
  public final TextView setMealName;

  @NonNull
  public final TextView setMealOriginalPrice;

  @NonNull
  public final TextView setMealPrice;

  @NonNull
  public final TextView setMealSavingText;

  @NonNull
  public final TextView setMealTipText;

  @NonNull
  public final LinearLayout setMealToggleLayout;

  private LayoutPlaceOrderRpSetMealBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout setMealContainer,
      @NonNull LinearLayout setMealToggleLayout,
      @NonNull CheckBox setMealCheckBox,
      @NonNull TextView setMealName,
      @NonNull TextView setMealPrice,
      @NonNull TextView setMealOriginalPrice,
      @NonNull TextView setMealSavingText,
      @NonNull TextView setMealTipText,
      @NonNull TextView setMealCountText) {
    this.rootView = rootView;
    this.setMealContainer = setMealContainer;
    this.setMealToggleLayout = setMealToggleLayout;
    this.setMealCheckBox = setMealCheckBox;
    this.setMealName = setMealName;
    this.setMealPrice = setMealPrice;
    this.setMealOriginalPrice = setMealOriginalPrice;
    this.setMealSavingText = setMealSavingText;
    this.setMealTipText = setMealTipText;
    this.setMealCountText = setMealCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceOrderRpSetMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceOrderRpSetMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_place_order_rp_set_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the root of layout_place_order_rp_set_meal, or the view its include was found under.
   */
  @NonNull
  public static LayoutPlaceOrderRpSetMealBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.ll_set_meal_container;
      LinearLayout setMealContainer = rootView.findViewById(id);
      if (setMealContainer == null) {
        break missingId;
      }

      id = R.id.ll_set_meal_toggle;
      LinearLayout setMealToggleLayout = rootView.findViewById(id);
      if (setMealToggleLayout == null) {
        break missingId;
      }

      id = R.id.cb_set_meal;
      CheckBox setMealCheckBox = rootView.findViewById(id);
      if (setMealCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_name;
      TextView setMealName = rootView.findViewById(id);
      if (setMealName == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_price;
      TextView setMealPrice = rootView.findViewById(id);
      if (setMealPrice == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_original_price;
      TextView setMealOriginalPrice = rootView.findViewById(id);
      if (setMealOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_saving;
      TextView setMealSavingText = rootView.findViewById(id);
      if (setMealSavingText == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_tip;
      TextView setMealTipText = rootView.findViewById(id);
      if (setMealTipText == null) {
        break missingId;
      }

      id = R.id.tv_set_meal_count;
      TextView setMealCountText = rootView.findViewById(id);
      if (setMealCountText == null) {
        break missingId;
      }

      return new LayoutPlaceOrderRpSetMealBinding((LinearLayout) rootView, setMealContainer, setMealToggleLayout, setMealCheckBox, setMealName, setMealPrice, setMealOriginalPrice, setMealSavingText, setMealTipText, setMealCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
