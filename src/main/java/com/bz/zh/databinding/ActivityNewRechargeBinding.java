/*
 * Binds activity_new_recharge to typed fields: a title bar, an amount EditText, a LinearLayout of
 * amounts and a pay text view, all under a LinearLayout root. The inflate overloads build the view
 * tree. bind then fetches the four required children by id and either returns a complete binding
 * or throws NullPointerException naming the missing one.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * Holds the views of activity_new_recharge.
 */
public final class ActivityNewRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Held as is: this class reads, parses and filters none of the entered amount text.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final LinearLayout llAmounts;

  @NonNull
  public final TextView btnPay;

  private ActivityNewRechargeBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull EditText etAmount, @NonNull LinearLayout llAmounts, @NonNull TextView btnPay) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etAmount = etAmount;
    this.llAmounts = llAmounts;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflation returns the layout's own root. Attaching is done
    // afterwards, so bind searches from that root and not from parent.
    View root = inflater.inflate(R.layout.activity_new_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title_bar, et_amount, ll_amounts, btn_pay. For example, if ll_amounts is
    // missing, the first two are found, btn_pay is never searched, and id stays at
    // R.id.ll_amounts.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.ll_amounts;
      LinearLayout llAmounts = rootView.findViewById(id);
      if (llAmounts == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      return new ActivityNewRechargeBinding((LinearLayout) rootView, titleBar, etAmount, llAmounts, btnPay);
    }
    // The resource name makes the message point at a layout id that can be searched for, instead
    // of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
