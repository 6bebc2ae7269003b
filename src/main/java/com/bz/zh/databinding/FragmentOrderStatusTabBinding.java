/*
 * Binds fragment_order_status_tab, whose root is a QMUIPullRefreshLayout holding one RecyclerView.
 * Inflation passes the root to bind, which finds rv_order and casts the root, so getRoot returns
 * the refresh layout with its own type rather than as a plain View. If rv_order is missing, bind
 * throws a NullPointerException naming it.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;

/**
 * View references for fragment_order_status_tab: a pull-to-refresh root around the order list.
 */
public final class FragmentOrderStatusTabBinding implements ViewBinding {
  /**
   * Kept in its own type so callers can reach the refresh layout's methods through getRoot without
   * a cast.
   */
  @NonNull
  private final QMUIPullRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentOrderStatusTabBinding(@NonNull QMUIPullRefreshLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public QMUIPullRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderStatusTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderStatusTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_status_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderStatusTabBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.rv_order;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a QMUIPullRefreshLayout. The labeled
      // block has one lookup, so the break path always reports rv_order.
      return new FragmentOrderStatusTabBinding((QMUIPullRefreshLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
