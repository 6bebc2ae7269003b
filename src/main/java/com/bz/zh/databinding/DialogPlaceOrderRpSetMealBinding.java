/*
 * Gives typed access to the dialog_place_order_rp_set_meal views: a title text, a RecyclerView and
 * a confirm text. inflate creates the tree from the layout and hands its root to bind. bind
 * resolves the three ids one after another and builds the binding only when all are found, so
 * callers never receive a partly filled object.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for dialog_place_order_rp_set_meal: set-meal name, the packets it contains and the confirm button.
 */
public final class DialogPlaceOrderRpSetMealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView confirmText;

  private DialogPlaceOrderRpSetMealBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaceOrderRpSetMealBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML have nothing to be resolved against,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaceOrderRpSetMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_place_order_rp_set_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaceOrderRpSetMealBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rv_set_meal;
      // findViewById searches rootView and all its descendants, so the list may sit at any depth.
      // The assignment casts to RecyclerView, so a view of another class under this id throws
      // ClassCastException.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      return new DialogPlaceOrderRpSetMealBinding((LinearLayout) rootView, titleText, recyclerView, confirmText);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null. The
    // label and this local share a name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
