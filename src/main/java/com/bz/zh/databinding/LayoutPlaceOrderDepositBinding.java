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
 * Binds layout_place_order_deposit, the deposit row of the place-order page. The row is a child
 * of the root, because an include gives the root its own id.
 */
public final class LayoutPlaceOrderDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout depositContainer;

  @NonNull
  public final TextView depositText;

  private LayoutPlaceOrderDepositBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout depositContainer,
      @NonNull TextView depositText) {
    this.rootView = rootView;
    this.depositContainer = depositContainer;
    this.depositText = depositText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceOrderDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceOrderDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_place_order_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the root of layout_place_order_deposit, or the view its include was found under.
   */
  @NonNull
  public static LayoutPlaceOrderDepositBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.ll_deposit_container;
      LinearLayout depositContainer = rootView.findViewById(id);
      if (depositContainer == null) {
        break missingId;
      }

      id = R.id.tv_deposit;
      TextView depositText = rootView.findViewById(id);
      if (depositText == null) {
        break missingId;
      }

      return new LayoutPlaceOrderDepositBinding((LinearLayout) rootView, depositContainer, depositText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
