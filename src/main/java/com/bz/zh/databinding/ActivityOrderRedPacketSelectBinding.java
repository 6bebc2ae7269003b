/*
 * Binds activity_order_red_packet_select: a title bar, a RecyclerView and a text view under a
 * LinearLayout root. The inflate overloads produce the tree, and bind resolves three ids before
 * constructing the binding, so no field on a returned instance is ever null.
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

import com.bz.zh.widget.titilebar.TitleBar;

/**
 * View references for activity_order_red_packet_select: title bar, the red-packet list and the "do not use" row.
 */
public final class ActivityOrderRedPacketSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Field names do not follow their ids: recyclerView comes from R.id.rv_red_packet, and
   * notUseText from R.id.tv_not_use.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView notUseText;

  private ActivityOrderRedPacketSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView notUseText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.notUseText = notUseText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderRedPacketSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderRedPacketSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_red_packet_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderRedPacketSelectBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    // Lookups run title_bar, rv_red_packet, tv_not_use. For example, a layout without tv_not_use
    // finds the first two, then breaks out, and id names tv_not_use.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rv_red_packet;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_not_use;
      TextView notUseText = rootView.findViewById(id);
      if (notUseText == null) {
        break missingId;
      }

      return new ActivityOrderRedPacketSelectBinding((LinearLayout) rootView, titleBar, recyclerView, notUseText);
    }
    // Resolving the name turns the failing id into text that can be matched against the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
