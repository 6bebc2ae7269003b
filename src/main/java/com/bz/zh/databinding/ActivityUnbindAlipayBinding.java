/*
 * Maps activity_unbind_alipay to three required views, title_bar, tv_account and btn_unbind, which
 * bind looks up in that order after inflate builds the tree. A missing id raises a
 * NullPointerException that names it, so a returned binding has no null field.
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
 * Holds the views of activity_unbind_alipay.
 */
public final class ActivityUnbindAlipayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  /**
   * Typed TextView, so any TextView subclass such as Button fits under btn_unbind. A view there
   * that is not a TextView makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnUnbind;

  /**
   * Reached only through bind, with views already checked.
   */
  private ActivityUnbindAlipayBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvAccount, @NonNull TextView btnUnbind) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.btnUnbind = btnUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnbindAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnbindAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_unbind_alipay, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnbindAlipayBinding bind(@NonNull View rootView) {
    // The last id tried. It is read after the block to name the missing view; for example, it is
    // R.id.tv_account if only title_bar was found.
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.btn_unbind;
      TextView btnUnbind = rootView.findViewById(id);
      if (btnUnbind == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityUnbindAlipayBinding((LinearLayout) rootView, titleBar, tvAccount, btnUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
