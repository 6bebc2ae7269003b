/*
 * Binds fragment_tab_user_center: thirteen views under a LinearLayout root. Among them are a
 * profile row, a head image, two ConstraintLayout blocks, seven TextViews, a plain View and a
 * Banner from the com.youth.banner library. The two inflate methods build the tree and feed it to
 * bind, which resolves every id in declaration order. bind then passes all thirteen references
 * plus the root to the private constructor. The first absent id ends the search with a
 * NullPointerException naming it, so a returned binding never holds a null field.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.youth.banner.Banner;

/**
 * Holds the views of fragment_tab_user_center.
 */
public final class FragmentTabUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPersonInfo;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ConstraintLayout ctlUserAmount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvUserRecharge;

  @NonNull
  public final ConstraintLayout ctlRp;

  @NonNull
  public final TextView tvRpNum;

  /**
   * Typed as View, so the lookup accepts any view class under v_rp_badge and no cast can fail for
   * it.
   */
  @NonNull
  public final View vRpBadge;

  @NonNull
  public final TextView tvMyBrowse;

  @NonNull
  public final TextView tvServiceCskh;

  @NonNull
  public final TextView tvServiceSetting;

  /**
   * This class only finds the Banner under bottom_banner and sets nothing on it.
   */
  @NonNull
  public final Banner bottomBanner;

  /**
   * Private, so bind is the only way to get an instance. The parameters are positional and several
   * share the TextView type, so a swap in the argument order would still compile; the order must
   * match the field list.
   */
  private FragmentTabUserCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPersonInfo, @NonNull ImageView ivHead, @NonNull TextView tvUserName, @NonNull ConstraintLayout ctlUserAmount, @NonNull TextView tvMoney, @NonNull TextView tvUserRecharge, @NonNull ConstraintLayout ctlRp, @NonNull TextView tvRpNum, @NonNull View vRpBadge, @NonNull TextView tvMyBrowse, @NonNull TextView tvServiceCskh, @NonNull TextView tvServiceSetting, @NonNull Banner bottomBanner) {
    this.rootView = rootView;
    this.llPersonInfo = llPersonInfo;
    this.ivHead = ivHead;
    this.tvUserName = tvUserName;
    this.ctlUserAmount = ctlUserAmount;
    this.tvMoney = tvMoney;
    this.tvUserRecharge = tvUserRecharge;
    this.ctlRp = ctlRp;
    this.tvRpNum = tvRpNum;
    this.vRpBadge = vRpBadge;
    this.tvMyBrowse = tvMyBrowse;
    this.tvServiceCskh = tvServiceCskh;
    this.tvServiceSetting = tvServiceSetting;
    this.bottomBanner = bottomBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. The view is attached by
    // addView below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabUserCenterBinding bind(@NonNull View rootView) {
    // Overwritten before each of the thirteen lookups; the report after the block reads it to name
    // whichever view was null.
    int id;
    missingId: {
      id = R.id.ll_person_info;
      LinearLayout llPersonInfo = rootView.findViewById(id);
      if (llPersonInfo == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.ctl_user_amount;
      ConstraintLayout ctlUserAmount = rootView.findViewById(id);
      if (ctlUserAmount == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_user_recharge;
      TextView tvUserRecharge = rootView.findViewById(id);
      if (tvUserRecharge == null) {
        break missingId;
      }

      id = R.id.ctl_rp;
      ConstraintLayout ctlRp = rootView.findViewById(id);
      if (ctlRp == null) {
        break missingId;
      }

      id = R.id.tv_rp_num;
      TextView tvRpNum = rootView.findViewById(id);
      if (tvRpNum == null) {
        break missingId;
      }

      // Even for a plain View, a null result still breaks out, so the badge must be present in the
      // layout.
      id = R.id.v_rp_badge;
      View vRpBadge = rootView.findViewById(id);
      if (vRpBadge == null) {
        break missingId;
      }

      id = R.id.tv_my_browse;
      TextView tvMyBrowse = rootView.findViewById(id);
      if (tvMyBrowse == null) {
        break missingId;
      }

      id = R.id.tv_service_cskh;
      TextView tvServiceCskh = rootView.findViewById(id);
      if (tvServiceCskh == null) {
        break missingId;
      }

      id = R.id.tv_service_setting;
      TextView tvServiceSetting = rootView.findViewById(id);
      if (tvServiceSetting == null) {
        break missingId;
      }

      id = R.id.bottom_banner;
      Banner bottomBanner = rootView.findViewById(id);
      if (bottomBanner == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast throws ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new FragmentTabUserCenterBinding((LinearLayout) rootView, llPersonInfo, ivHead, tvUserName, ctlUserAmount, tvMoney, tvUserRecharge, ctlRp, tvRpNum, vRpBadge, tvMyBrowse, tvServiceCskh, tvServiceSetting, bottomBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
