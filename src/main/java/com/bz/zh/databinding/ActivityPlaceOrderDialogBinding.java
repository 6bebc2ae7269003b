/*
 * Turns the activity_place_order_dialog layout into typed view references. inflate builds the view
 * tree and hands its root to bind, which checks that fl_container exists and wraps both views. The
 * root must be a FrameLayout, because bind casts it to one.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for activity_place_order_dialog: the dimmed root and the bottom container that holds the order sheet.
 */
public final class ActivityPlaceOrderDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Private, so an instance comes only from bind, after every required view has been found.
   */
  private ActivityPlaceOrderDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_width and layout_height attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With true the inflater would return the parent
    // instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_place_order_dialog, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceOrderDialogBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      return new ActivityPlaceOrderDialogBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
