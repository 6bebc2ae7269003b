/*
 * Binds the shared account section of the rent detail screen, inflated from
 * R.layout.fragment_rent_detail_account_common, to typed fields. The inflate overloads create the
 * tree and pass its root to bind. bind looks up twelve ids in order below that root, stops at the
 * first one it cannot find, and otherwise builds the binding. Every view it finds is kept as a
 * field, and the fields that come from helper ids are named for equipment. A failed lookup throws
 * an exception naming that id.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.recyclerview.BLRecyclerView;
import com.noober.background.view.BLRelativeLayout;

public final class FragmentRentDetailAccountCommonBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind requires a LinearLayout here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found at fcv_equipment; a FragmentContainerView, so the content shown in it is a fragment.
   */
  @NonNull
  public final FragmentContainerView equipmentContainer;

  @NonNull
  public final FrameLayout accountContentLayout;

  @NonNull
  public final FrameLayout accountDescTitleLayout;

  @NonNull
  public final FrameLayout equipmentContentLayout;

  @NonNull
  public final FrameLayout equipmentDescTitleLayout;

  @NonNull
  public final ImageView accountDescTitleImage;

  @NonNull
  public final ImageView equipmentDescTitleImage;

  @NonNull
  public final BLRelativeLayout accountLayout;

  /**
   * Uses the app's own BLRecyclerView class from com.bz.zh.widget.recyclerview rather than the
   * androidx RecyclerView.
   */
  @NonNull
  public final BLRecyclerView accountDescRecycler;

  @NonNull
  public final TextView accountDescText;

  @NonNull
  public final TextView accountTitleText;

  @NonNull
  public final TextView equipmentTitleText;

  /**
   * Every parameter is assigned to a field; the parameter order is the order in which bind looks
   * up the views.
   */
  private FragmentRentDetailAccountCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView equipmentContainer,
      @NonNull FrameLayout accountContentLayout, @NonNull FrameLayout accountDescTitleLayout,
      @NonNull FrameLayout equipmentContentLayout, @NonNull FrameLayout equipmentDescTitleLayout,
      @NonNull ImageView accountDescTitleImage, @NonNull ImageView equipmentDescTitleImage,
      @NonNull BLRelativeLayout accountLayout, @NonNull BLRecyclerView accountDescRecycler,
      @NonNull TextView accountDescText, @NonNull TextView accountTitleText,
      @NonNull TextView equipmentTitleText) {
    this.rootView = rootView;
    this.equipmentContainer = equipmentContainer;
    this.accountContentLayout = accountContentLayout;
    this.accountDescTitleLayout = accountDescTitleLayout;
    this.equipmentContentLayout = equipmentContentLayout;
    this.equipmentDescTitleLayout = equipmentDescTitleLayout;
    this.accountDescTitleImage = accountDescTitleImage;
    this.equipmentDescTitleImage = equipmentDescTitleImage;
    this.accountLayout = accountLayout;
    this.accountDescRecycler = accountDescRecycler;
    this.accountDescText = accountDescText;
    this.accountTitleText = accountTitleText;
    this.equipmentTitleText = equipmentTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRentDetailAccountCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentDetailAccountCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is left to the next step so that
    // inflate returns this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_rent_detail_account_common, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentDetailAccountCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so at a break it holds the missing id; ids after the first
    // missing one are never checked.
    missingId: {
      id = R.id.fcv_equipment;
      FragmentContainerView equipmentContainer = rootView.findViewById(id);
      if (equipmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_account_content;
      FrameLayout accountContentLayout = rootView.findViewById(id);
      if (accountContentLayout == null) {
        break missingId;
      }

      id = R.id.fl_account_title;
      FrameLayout accountDescTitleLayout = rootView.findViewById(id);
      if (accountDescTitleLayout == null) {
        break missingId;
      }

      // The helper ids fill the equipment fields: fl_helper_content here, then fl_helper_title and
      // iv_helper_title below.
      id = R.id.fl_helper_content;
      FrameLayout equipmentContentLayout = rootView.findViewById(id);
      if (equipmentContentLayout == null) {
        break missingId;
      }

      id = R.id.fl_helper_title;
      FrameLayout equipmentDescTitleLayout = rootView.findViewById(id);
      if (equipmentDescTitleLayout == null) {
        break missingId;
      }

      id = R.id.iv_account_title;
      ImageView accountDescTitleImage = rootView.findViewById(id);
      if (accountDescTitleImage == null) {
        break missingId;
      }

      id = R.id.iv_helper_title;
      ImageView equipmentDescTitleImage = rootView.findViewById(id);
      if (equipmentDescTitleImage == null) {
        break missingId;
      }

      id = R.id.rl_account;
      BLRelativeLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.rv_account_desc;
      BLRecyclerView accountDescRecycler = rootView.findViewById(id);
      if (accountDescRecycler == null) {
        break missingId;
      }

      id = R.id.tv_account_desc;
      TextView accountDescText = rootView.findViewById(id);
      if (accountDescText == null) {
        break missingId;
      }

      id = R.id.tv_account_info_title;
      TextView accountTitleText = rootView.findViewById(id);
      if (accountTitleText == null) {
        break missingId;
      }

      id = R.id.tv_helper_title;
      TextView equipmentTitleText = rootView.findViewById(id);
      if (equipmentTitleText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind was given a view that is not a LinearLayout.
      return new FragmentRentDetailAccountCommonBinding((LinearLayout) rootView,
          equipmentContainer, accountContentLayout, accountDescTitleLayout, equipmentContentLayout,
          equipmentDescTitleLayout, accountDescTitleImage, equipmentDescTitleImage, accountLayout,
          accountDescRecycler, accountDescText, accountTitleText, equipmentTitleText);
    }
    // Field names do not match ids here, e.g. equipmentTitleText comes from tv_helper_title. The
    // message gives the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if fcv_equipment is found but fl_account_content is not, the exception names
    // fl_account_content and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
