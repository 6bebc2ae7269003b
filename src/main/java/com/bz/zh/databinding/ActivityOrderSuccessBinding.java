/*
 * Binds the order-success screen layout to typed view references, so callers do not have to look
 * views up one by one. A caller either uses one of the two inflate methods, which inflate the
 * layout and then call bind, or passes an already inflated root straight to bind. bind looks up
 * every required view in a fixed order and wraps the three included sections in their own binding
 * objects. It throws a NullPointerException that names the first id it cannot find. The fields are
 * final, so they refer to the views that existed when bind ran.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.BoundScrollView;
import com.bz.zh.widget.titilebar.TitleBar;
import com.noober.background.view.BLTextView;

/**
 * Exposes a RelativeLayout root and seven public views; bind also requires a scroll view, a
 * content layout and an order-detail text, which get no field here.
 */
public final class ActivityOrderSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutOrderSuccessAccountInfoBinding accountInfo;

  @NonNull
  public final LayoutOrderSuccessAccountTimeLineBinding accountTimeLine;

  @NonNull
  public final LayoutOrderAutoLoginNoticeBinding autoLoginNotice;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final BLTextView playGameText;

  @NonNull
  public final TextView successDesText;

  /**
   * Receives every view bind found, in lookup order, but assigns only the ones that have a field;
   * contentLayout, scrollView and orderDetailBothText must exist for bind to succeed, yet nothing
   * keeps them.
   */
  private ActivityOrderSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutOrderSuccessAccountInfoBinding accountInfo,
      @NonNull LayoutOrderSuccessAccountTimeLineBinding accountTimeLine,
      @NonNull LayoutOrderAutoLoginNoticeBinding autoLoginNotice, @NonNull CardView bottomCard,
      @NonNull LinearLayout contentLayout, @NonNull BoundScrollView scrollView,
      @NonNull TitleBar titleBar, @NonNull BLTextView orderDetailBothText,
      @NonNull BLTextView playGameText, @NonNull TextView successDesText) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.accountTimeLine = accountTimeLine;
    this.autoLoginNotice = autoLoginNotice;
    this.bottomCard = bottomCard;
    this.titleBar = titleBar;
    this.playGameText = playGameText;
    this.successDesText = successDesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params; attaching is done
    // separately below. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_order_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below. id still holds the id that
    // failed, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.layout_account;
      View layoutAccount = rootView.findViewById(id);
      if (layoutAccount == null) {
        break missingId;
      }
      // The found container goes to the included section's own bind, which resolves that section's
      // children; it runs before the later ids here are checked.
      LayoutOrderSuccessAccountInfoBinding accountInfo = LayoutOrderSuccessAccountInfoBinding.bind(layoutAccount);

      id = R.id.layout_account_time;
      View layoutAccountTime = rootView.findViewById(id);
      if (layoutAccountTime == null) {
        break missingId;
      }
      LayoutOrderSuccessAccountTimeLineBinding accountTimeLine = LayoutOrderSuccessAccountTimeLineBinding.bind(layoutAccountTime);

      id = R.id.layout_al_notice;
      View layoutAlNotice = rootView.findViewById(id);
      if (layoutAlNotice == null) {
        break missingId;
      }
      LayoutOrderAutoLoginNoticeBinding autoLoginNotice = LayoutOrderAutoLoginNoticeBinding.bind(layoutAlNotice);

      id = R.id.ll_bottom;
      CardView bottomCard = rootView.findViewById(id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BoundScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_order_detail_both;
      BLTextView orderDetailBothText = rootView.findViewById(id);
      if (orderDetailBothText == null) {
        break missingId;
      }

      id = R.id.tv_play_game;
      BLTextView playGameText = rootView.findViewById(id);
      if (playGameText == null) {
        break missingId;
      }

      id = R.id.tvSuccessDes;
      TextView successDesText = rootView.findViewById(id);
      if (successDesText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, and only after every lookup has succeeded.
      return new ActivityOrderSuccessBinding((RelativeLayout) rootView, accountInfo,
          accountTimeLine, autoLoginNotice, bottomCard, contentLayout, scrollView, titleBar,
          orderDetailBothText, playGameText, successDesText);
    }
    // getResourceName turns the numeric id back into its package:type/name form. For example, if
    // ll_bottom is absent, the first three lookups pass and the message ends with id/ll_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
