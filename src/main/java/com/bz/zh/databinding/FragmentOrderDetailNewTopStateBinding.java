/*
 * Binds a layout that only wraps an included top-state section, found by the id
 * order_detail_new_top, and exposes that section as its own OrderDetailNewTopStateBinding. bind
 * checks that one id and throws, naming it, if it is absent. It then hands the found view to the
 * nested binding's bind, so the section's views are resolved within that subtree.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

public final class FragmentOrderDetailNewTopStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrderDetailNewTopStateBinding topState;

  private FragmentOrderDetailNewTopStateBinding(@NonNull LinearLayout rootView,
      @NonNull OrderDetailNewTopStateBinding topState) {
    this.rootView = rootView;
    this.topState = topState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailNewTopStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailNewTopStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_detail_new_top_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailNewTopStateBinding bind(@NonNull View rootView) {
    View orderDetailNewTop;
    int id;
    id = R.id.order_detail_new_top;
    orderDetailNewTop = rootView.findViewById(id);
    // With a single required lookup there is no labelled block; the missing id is reported
    // straight away.
    if (orderDetailNewTop == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }
    OrderDetailNewTopStateBinding topState = OrderDetailNewTopStateBinding.bind(orderDetailNewTop);

    // The root cast happens after the nested binding succeeds, so a wrong root type fails only
    // then, with ClassCastException.
    return new FragmentOrderDetailNewTopStateBinding((LinearLayout) rootView, topState);
  }
}
