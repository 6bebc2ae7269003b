/*
 * Wraps the views of activity_order_detail so callers reach them through final fields rather than
 * repeated findViewById calls. inflate creates the tree from the layout resource, and bind
 * resolves five ids against the root it is given. bind builds the binding only after every id is
 * found; at the first gap it throws NullPointerException naming that id.
 */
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
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * View references for activity_order_detail: the title bar, the content that hosts the state and
 * account fragments, and the bottom bar with its two buttons.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llContentRoot;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBottomAction;

  @NonNull
  public final TextView tvBottomRelet;

  /**
   * Takes the views in bind's lookup order, which is alphabetical by id. Only bind calls this
   * constructor, so every argument has already been checked for null.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llContentRoot, @NonNull TitleBar titleBar, @NonNull TextView tvBottomAction,
      @NonNull TextView tvBottomRelet) {
    this.rootView = rootView;
    this.llBottomBar = llBottomBar;
    this.llContentRoot = llContentRoot;
    this.titleBar = titleBar;
    this.tvBottomAction = tvBottomAction;
    this.tvBottomRelet = tvBottomRelet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching hands bind the layout's own root. When attachToParent is true,
    // that root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    // Lookup order is ll_bottom_bar, ll_content_root, title_bar, tv_bottom_action,
    // tv_bottom_relet. If both title_bar and ll_bottom_bar were absent, the message would name
    // ll_bottom_bar, since it is searched first.
    missingId: {
      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = rootView.findViewById(id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_content_root;
      LinearLayout llContentRoot = rootView.findViewById(id);
      if (llContentRoot == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_action;
      TextView tvBottomAction = rootView.findViewById(id);
      if (tvBottomAction == null) {
        break missingId;
      }

      id = R.id.tv_bottom_relet;
      TextView tvBottomRelet = rootView.findViewById(id);
      if (tvBottomRelet == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout. Any other root type throws
      // ClassCastException here, after all five lookups have already succeeded.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, llBottomBar, llContentRoot, titleBar,
          tvBottomAction, tvBottomRelet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
