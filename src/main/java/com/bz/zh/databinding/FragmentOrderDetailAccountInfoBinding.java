/*
 * Binds the order detail account-info layout to typed view references, so a fragment can fill in
 * account, password, order, money and unlock-code rows without doing its own lookups. Callers
 * either inflate the layout, which runs bind on the new root, or pass an already inflated root to
 * bind directly. bind resolves each required id under that root in a fixed sequence. Only when all
 * of them are found does it hand them to the private constructor, which stores them in final
 * fields. The resulting object holds no other state and is never updated, so its references stay
 * tied to the one view tree they were found in.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Instances exist only through bind, since the constructor is private; every public field is final
 * and non-null once construction succeeds.
 */
public final class FragmentOrderDetailAccountInfoBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the passed root to LinearLayout, so a layout whose root is
   * another type fails with ClassCastException after all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final BLTextView accountCopy;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final BLLinearLayout accountPwdLayout;

  @NonNull
  public final TextView accountTag;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final BLTextView alWay;

  @NonNull
  public final BLTextView complaint;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView orderEndTime;

  @NonNull
  public final TextView orderHid;

  @NonNull
  public final BLTextView orderHidCopy;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final BLTextView orderIdCopy;

  @NonNull
  public final TextView orderMoney;

  @NonNull
  public final TextView orderPayTime;

  @NonNull
  public final TextView orderStartTime;

  @NonNull
  public final TextView password;

  @NonNull
  public final BLTextView passwordCopy;

  @NonNull
  public final TextView payMoney;

  @NonNull
  public final BLTextView pwdRepair;

  @NonNull
  public final BLTextView recallInfoMore;

  @NonNull
  public final TextView rentHour;

  @NonNull
  public final TextView returnMoney;

  @NonNull
  public final LinearLayout returnMoneyLayout;

  @NonNull
  public final LinearLayout returnServiceLayout;

  @NonNull
  public final TextView roleName;

  @NonNull
  public final TextView rpMoney;

  @NonNull
  public final TextView unlockCode;

  @NonNull
  public final LinearLayout unlockCodeLayout;

  @NonNull
  public final BLTextView unlockCopy;

  @NonNull
  public final TextView yajinMoney;

  @NonNull
  public final LinearLayout yajinLine;

  /**
   * Parameters follow the order in which bind looks views up, not the field order, and many share
   * the type TextView or BLTextView, so the compiler does not catch two neighbours passed in
   * swapped positions; keep the call in bind and this list aligned when adding a view.
   */
  private FragmentOrderDetailAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountLogo, @NonNull BLLinearLayout accountPwdLayout,
      @NonNull LinearLayout returnMoneyLayout, @NonNull LinearLayout returnServiceLayout,
      @NonNull LinearLayout unlockCodeLayout, @NonNull RelativeLayout infoLayout,
      @NonNull FrameLayout leftLayout, @NonNull TextView account, @NonNull BLTextView accountCopy,
      @NonNull TextView accountTag, @NonNull TextView accountTitle, @NonNull BLTextView alWay,
      @NonNull TextView circle, @NonNull BLTextView complaint, @NonNull TextView orderEndTime,
      @NonNull TextView orderHid, @NonNull BLTextView orderHidCopy, @NonNull TextView orderId,
      @NonNull BLTextView orderIdCopy, @NonNull TextView orderMoney,
      @NonNull TextView orderPayTime, @NonNull TextView orderStartTime,
      @NonNull TextView password, @NonNull BLTextView passwordCopy, @NonNull TextView payMoney,
      @NonNull BLTextView pwdRepair, @NonNull BLTextView recallInfoMore,
      @NonNull TextView rentHour, @NonNull TextView returnMoney,
      @NonNull BLTextView returnMoneyService, @NonNull TextView roleName,
      @NonNull TextView rpMoney, @NonNull TextView textYajin, @NonNull TextView unlockCode,
      @NonNull BLTextView unlockCopy, @NonNull TextView yajinMoney,
      @NonNull LinearLayout yajinLine) {
    // Only plain assignments: no view is touched, so constructing the binding has no effect on the
    // tree.
    this.rootView = rootView;
    this.account = account;
    this.accountCopy = accountCopy;
    this.accountLogo = accountLogo;
    this.accountPwdLayout = accountPwdLayout;
    this.accountTag = accountTag;
    this.accountTitle = accountTitle;
    this.alWay = alWay;
    this.complaint = complaint;
    this.infoLayout = infoLayout;
    this.orderEndTime = orderEndTime;
    this.orderHid = orderHid;
    this.orderHidCopy = orderHidCopy;
    this.orderId = orderId;
    this.orderIdCopy = orderIdCopy;
    this.orderMoney = orderMoney;
    this.orderPayTime = orderPayTime;
    this.orderStartTime = orderStartTime;
    this.password = password;
    this.passwordCopy = passwordCopy;
    this.payMoney = payMoney;
    this.pwdRepair = pwdRepair;
    this.recallInfoMore = recallInfoMore;
    this.rentHour = rentHour;
    this.returnMoney = returnMoney;
    this.returnMoneyLayout = returnMoneyLayout;
    this.returnServiceLayout = returnServiceLayout;
    this.roleName = roleName;
    this.rpMoney = rpMoney;
    this.unlockCode = unlockCode;
    this.unlockCodeLayout = unlockCodeLayout;
    this.unlockCopy = unlockCopy;
    this.yajinMoney = yajinMoney;
    this.yajinLine = yajinLine;
  }

  /**
   * Returns the same root that was given to bind; it contains every bound view, so it is the view
   * to place on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller adds it later.
   */
  @NonNull
  public static FragmentOrderDetailAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the view is then added with
   * parent.addView, and a null parent throws NullPointerException there.
   */
  @NonNull
  public static FragmentOrderDetailAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the layout params for the root; attachment is false here and done
    // by addView below, so the inflater returns the inflated root itself rather than the parent,
    // and that root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_order_detail_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout or an equivalent tree, because ids are searched anywhere
   * beneath it; each call performs fresh lookups, so calling it twice on one root gives two
   * distinct binding objects over the same views.
   */
  @NonNull
  public static FragmentOrderDetailAccountInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest missing
      // id is reported: with both tv_account and tv_password absent, id still holds tv_account
      // when the block is left.
      id = R.id.iv_account_logo;
      ImageView accountLogo = rootView.findViewById(id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.ll_account_pwd;
      BLLinearLayout accountPwdLayout = rootView.findViewById(id);
      if (accountPwdLayout == null) {
        break missingId;
      }

      id = R.id.ll_return_money;
      LinearLayout returnMoneyLayout = rootView.findViewById(id);
      if (returnMoneyLayout == null) {
        break missingId;
      }

      id = R.id.ll_return_service;
      LinearLayout returnServiceLayout = rootView.findViewById(id);
      if (returnServiceLayout == null) {
        break missingId;
      }

      id = R.id.ll_unlock_code;
      LinearLayout unlockCodeLayout = rootView.findViewById(id);
      if (unlockCodeLayout == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.rl_left;
      FrameLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.tv_account_copy;
      BLTextView accountCopy = rootView.findViewById(id);
      if (accountCopy == null) {
        break missingId;
      }

      id = R.id.tv_account_tag;
      TextView accountTag = rootView.findViewById(id);
      if (accountTag == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.tv_al_way;
      BLTextView alWay = rootView.findViewById(id);
      if (alWay == null) {
        break missingId;
      }

      id = R.id.tv_circle;
      TextView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.tv_complaint;
      BLTextView complaint = rootView.findViewById(id);
      if (complaint == null) {
        break missingId;
      }

      id = R.id.tv_order_end_time;
      TextView orderEndTime = rootView.findViewById(id);
      if (orderEndTime == null) {
        break missingId;
      }

      id = R.id.tv_order_hid;
      TextView orderHid = rootView.findViewById(id);
      if (orderHid == null) {
        break missingId;
      }

      id = R.id.tv_order_hid_copy;
      BLTextView orderHidCopy = rootView.findViewById(id);
      if (orderHidCopy == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.tv_order_id_copy;
      BLTextView orderIdCopy = rootView.findViewById(id);
      if (orderIdCopy == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView orderMoney = rootView.findViewById(id);
      if (orderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_pay_time;
      TextView orderPayTime = rootView.findViewById(id);
      if (orderPayTime == null) {
        break missingId;
      }

      id = R.id.tv_order_start_time;
      TextView orderStartTime = rootView.findViewById(id);
      if (orderStartTime == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tv_password_copy;
      BLTextView passwordCopy = rootView.findViewById(id);
      if (passwordCopy == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView payMoney = rootView.findViewById(id);
      if (payMoney == null) {
        break missingId;
      }

      id = R.id.tv_pwd_repair;
      BLTextView pwdRepair = rootView.findViewById(id);
      if (pwdRepair == null) {
        break missingId;
      }

      id = R.id.tv_recall_info_more;
      BLTextView recallInfoMore = rootView.findViewById(id);
      if (recallInfoMore == null) {
        break missingId;
      }

      id = R.id.tv_rent_hour;
      TextView rentHour = rootView.findViewById(id);
      if (rentHour == null) {
        break missingId;
      }

      id = R.id.tv_return_money;
      TextView returnMoney = rootView.findViewById(id);
      if (returnMoney == null) {
        break missingId;
      }

      id = R.id.tv_return_money_service;
      BLTextView returnMoneyService = rootView.findViewById(id);
      if (returnMoneyService == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView roleName = rootView.findViewById(id);
      if (roleName == null) {
        break missingId;
      }

      id = R.id.tv_rp_money;
      TextView rpMoney = rootView.findViewById(id);
      if (rpMoney == null) {
        break missingId;
      }

      id = R.id.tv_text_yajin;
      TextView textYajin = rootView.findViewById(id);
      if (textYajin == null) {
        break missingId;
      }

      id = R.id.tv_unlock_code;
      TextView unlockCode = rootView.findViewById(id);
      if (unlockCode == null) {
        break missingId;
      }

      id = R.id.tv_unlock_copy;
      BLTextView unlockCopy = rootView.findViewById(id);
      if (unlockCopy == null) {
        break missingId;
      }

      id = R.id.tv_yajin_money;
      TextView yajinMoney = rootView.findViewById(id);
      if (yajinMoney == null) {
        break missingId;
      }

      id = R.id.yajin_line;
      LinearLayout yajinLine = rootView.findViewById(id);
      if (yajinLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView is the last check, and it
      // throws ClassCastException rather than the missing-view error if the root is not a
      // LinearLayout.
      return new FragmentOrderDetailAccountInfoBinding((LinearLayout) rootView, accountLogo,
          accountPwdLayout, returnMoneyLayout, returnServiceLayout, unlockCodeLayout, infoLayout,
          leftLayout, account, accountCopy, accountTag, accountTitle, alWay, circle, complaint,
          orderEndTime, orderHid, orderHidCopy, orderId, orderIdCopy, orderMoney, orderPayTime,
          orderStartTime, password, passwordCopy, payMoney, pwdRepair, recallInfoMore, rentHour,
          returnMoney, returnMoneyService, roleName, rpMoney, textYajin, unlockCode, unlockCopy,
          yajinMoney, yajinLine);
    }
    // id is definitely assigned here because every break follows an assignment; getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so a failed bind leaves no partially filled
    // instance behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
