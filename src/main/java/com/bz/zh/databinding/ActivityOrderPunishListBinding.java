/*
 * Binds activity_order_punish_list to a title bar and one RecyclerView under a LinearLayout root.
 * inflate creates the tree, and bind finds both children by id, returning the binding or throwing
 * NullPointerException when either is missing.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

import com.bz.zh.widget.titilebar.TitleBar;

/**
 * View references for activity_order_punish_list: title bar and the list of appeal fines to pay.
 */
public final class ActivityOrderPunishListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The field is named recyclerView but is filled from R.id.rv_punish, so the field name and the
   * layout id differ; search the layout for rv_punish.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOrderPunishListBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPunishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPunishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added to it only when attachToParent is
    // true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_punish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPunishListBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    // There are only two lookups. If title_bar is missing, rv_punish is never searched and the
    // message names title_bar.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rv_punish;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityOrderPunishListBinding((LinearLayout) rootView, titleBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
