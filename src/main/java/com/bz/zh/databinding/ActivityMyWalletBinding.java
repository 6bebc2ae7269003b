/*
 * Binds activity_my_wallet to typed fields: a title bar, two text views and a RecyclerView under a
 * LinearLayout root. inflate creates the tree, and bind locates each required view by id,
 * returning the binding only when all four exist.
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
 * Holds the views of activity_my_wallet.
 */
public final class ActivityMyWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvRecharge;

  /**
   * Found by R.id.rv_detail. This class sets no adapter or layout manager on it; it only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView rvDetail;

  private ActivityMyWalletBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvBalance, @NonNull TextView tvRecharge, @NonNull RecyclerView rvDetail) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvBalance = tvBalance;
    this.tvRecharge = tvRecharge;
    this.rvDetail = rvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. The root therefore gets no layout params from a
    // parent and must be added to a window or view by the caller, for example through
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A null result breaks out of the labelled block with id still
    // naming that view and skips the constructor call. For example, a missing tv_recharge leaves
    // id at R.id.tv_recharge, and rv_detail is never searched.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.rv_detail;
      RecyclerView rvDetail = rootView.findViewById(id);
      if (rvDetail == null) {
        break missingId;
      }

      return new ActivityMyWalletBinding((LinearLayout) rootView, titleBar, tvBalance, tvRecharge, rvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
