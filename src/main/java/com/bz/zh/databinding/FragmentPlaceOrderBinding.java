/*
 * Wraps the order-placing screen's layout in an object that holds typed references to its views,
 * so callers use fields instead of repeated id lookups. Either inflate overload builds the view
 * tree from R.layout.fragment_place_order and hands the root to bind. bind searches that tree for
 * each required id in a fixed order, turns four included sub-layouts into their own binding
 * objects, and passes everything to the private constructor. If any required view is absent, no
 * binding is built and bind throws, naming the first missing id. Once built, the fields are final
 * and point into the same view tree that getRoot returns.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.AutoLinkStyleTextView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.robinhood.ticker.TickerView;

public final class FragmentPlaceOrderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the view given to bind, cast to
   * BLConstraintLayout there.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final CheckBox protocolCheckBox;

  @NonNull
  public final ImageView gameImage;

  /**
   * Not a plain view: bind finds the view at layout_deposit and stores the result of
   * LayoutPlaceOrderDepositBinding.bind on it, and the next three fields are built the same way
   * from their own ids.
   */
  @NonNull
  public final LayoutPlaceOrderDepositBinding depositLayout;

  @NonNull
  public final LayoutPlaceOrderRentHBinding rentHourLayout;

  @NonNull
  public final LayoutPlaceOrderRpBinding rpLayout;

  @NonNull
  public final LayoutPlaceOrderRpSetMealBinding layoutSetMeal;

  @NonNull
  public final BLLinearLayout freePlayTimeLayout;

  @NonNull
  public final LinearLayout normalHourRentLayout;

  @NonNull
  public final BLLinearLayout rentLayout;

  @NonNull
  public final RecyclerView rvRentGive;

  @NonNull
  public final RelativeLayout rlRentGive;

  @NonNull
  public final AutoLinkStyleTextView agreementTextView;

  /**
   * Found at tv_fact_money; a TickerView, not a TextView, so callers must use the ticker API to
   * set its text.
   */
  @NonNull
  public final TickerView factMoneyText;

  @NonNull
  public final TextView gameTitleText;

  @NonNull
  public final TextView tvItemTagInfo;

  @NonNull
  public final BLTextView tvOrderCancelRemind;

  @NonNull
  public final BLTextView tvRent;

  @NonNull
  public final TextView tvRentGive;

  @NonNull
  public final TextView tvRentItemAmount;

  /**
   * The parameters follow the order of bind's lookups. id1 and llContent are taken but not stored,
   * so they have no fields even though bind requires both to exist.
   */
  private FragmentPlaceOrderBinding(@NonNull BLConstraintLayout rootView,
      @NonNull CheckBox protocolCheckBox, @NonNull TextView id1, @NonNull ImageView gameImage,
      @NonNull LayoutPlaceOrderDepositBinding depositLayout,
      @NonNull LayoutPlaceOrderRentHBinding rentHourLayout,
      @NonNull LayoutPlaceOrderRpBinding rpLayout,
      @NonNull LayoutPlaceOrderRpSetMealBinding layoutSetMeal, @NonNull LinearLayout llContent,
      @NonNull BLLinearLayout freePlayTimeLayout, @NonNull LinearLayout normalHourRentLayout,
      @NonNull BLLinearLayout rentLayout, @NonNull RecyclerView rvRentGive,
      @NonNull RelativeLayout rlRentGive, @NonNull AutoLinkStyleTextView agreementTextView,
      @NonNull TickerView factMoneyText, @NonNull TextView gameTitleText,
      @NonNull TextView tvItemTagInfo, @NonNull BLTextView tvOrderCancelRemind,
      @NonNull BLTextView tvRent, @NonNull TextView tvRentGive,
      @NonNull TextView tvRentItemAmount) {
    this.rootView = rootView;
    this.protocolCheckBox = protocolCheckBox;
    this.gameImage = gameImage;
    this.depositLayout = depositLayout;
    this.rentHourLayout = rentHourLayout;
    this.rpLayout = rpLayout;
    this.layoutSetMeal = layoutSetMeal;
    this.freePlayTimeLayout = freePlayTimeLayout;
    this.normalHourRentLayout = normalHourRentLayout;
    this.rentLayout = rentLayout;
    this.rvRentGive = rvRentGive;
    this.rlRentGive = rlRentGive;
    this.agreementTextView = agreementTextView;
    this.factMoneyText = factMoneyText;
    this.gameTitleText = gameTitleText;
    this.tvItemTagInfo = tvItemTagInfo;
    this.tvOrderCancelRemind = tvOrderCancelRemind;
    this.tvRent = tvRent;
    this.tvRentGive = tvRentGive;
    this.tvRentItemAmount = tvRentItemAmount;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and the inflater has no parent to build its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root;
    // attachToRoot stays false because with true inflate returns the parent, and bind would then
    // get the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_place_order, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the id that was
    // not found. The search stops at the first miss, so later ids go unchecked; for example, with
    // cb_protocol present and id1 absent, the error names id1.
    missingId: {
      id = R.id.cb_protocol;
      CheckBox protocolCheckBox = rootView.findViewById(id);
      if (protocolCheckBox == null) {
        break missingId;
      }

      // Checked as required even though the constructor drops it.
      id = R.id.id1;
      TextView id1 = rootView.findViewById(id);
      if (id1 == null) {
        break missingId;
      }

      id = R.id.iv_game;
      ImageView gameImage = rootView.findViewById(id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.layout_deposit;
      View depositLayout = rootView.findViewById(id);
      if (depositLayout == null) {
        break missingId;
      }
      // The sub-binding is built from the found view as soon as that view is confirmed non-null,
      // and before the next lookup.
      LayoutPlaceOrderDepositBinding binding_depositLayout = LayoutPlaceOrderDepositBinding.bind(depositLayout);

      id = R.id.layout_rent_h;
      View rentHourLayout = rootView.findViewById(id);
      if (rentHourLayout == null) {
        break missingId;
      }
      LayoutPlaceOrderRentHBinding binding_rentHourLayout = LayoutPlaceOrderRentHBinding.bind(rentHourLayout);

      id = R.id.layout_rp;
      View rpLayout = rootView.findViewById(id);
      if (rpLayout == null) {
        break missingId;
      }
      LayoutPlaceOrderRpBinding binding_rpLayout = LayoutPlaceOrderRpBinding.bind(rpLayout);

      id = R.id.layout_set_meal;
      View layoutSetMeal = rootView.findViewById(id);
      if (layoutSetMeal == null) {
        break missingId;
      }
      LayoutPlaceOrderRpSetMealBinding binding_layoutSetMeal = LayoutPlaceOrderRpSetMealBinding.bind(layoutSetMeal);

      // Required like the rest, though no field keeps it.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_free_play_time;
      BLLinearLayout freePlayTimeLayout = rootView.findViewById(id);
      if (freePlayTimeLayout == null) {
        break missingId;
      }

      id = R.id.ll_normal_hour_rent;
      LinearLayout normalHourRentLayout = rootView.findViewById(id);
      if (normalHourRentLayout == null) {
        break missingId;
      }

      id = R.id.ll_rent;
      BLLinearLayout rentLayout = rootView.findViewById(id);
      if (rentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_rent_give;
      RecyclerView rvRentGive = rootView.findViewById(id);
      if (rvRentGive == null) {
        break missingId;
      }

      id = R.id.rl_rent_give;
      RelativeLayout rlRentGive = rootView.findViewById(id);
      if (rlRentGive == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AutoLinkStyleTextView agreementTextView = rootView.findViewById(id);
      if (agreementTextView == null) {
        break missingId;
      }

      id = R.id.tv_fact_money;
      TickerView factMoneyText = rootView.findViewById(id);
      if (factMoneyText == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView gameTitleText = rootView.findViewById(id);
      if (gameTitleText == null) {
        break missingId;
      }

      id = R.id.tv_item_tag_info;
      TextView tvItemTagInfo = rootView.findViewById(id);
      if (tvItemTagInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_cancel_remind;
      BLTextView tvOrderCancelRemind = rootView.findViewById(id);
      if (tvOrderCancelRemind == null) {
        break missingId;
      }

      id = R.id.tv_rent;
      BLTextView tvRent = rootView.findViewById(id);
      if (tvRent == null) {
        break missingId;
      }

      id = R.id.tv_rent_give;
      TextView tvRentGive = rootView.findViewById(id);
      if (tvRentGive == null) {
        break missingId;
      }

      id = R.id.tv_rent_item_amount;
      TextView tvRentItemAmount = rootView.findViewById(id);
      if (tvRentItemAmount == null) {
        break missingId;
      }

      // Reached only if all twenty lookups succeed. The cast throws a ClassCastException if the
      // view given to bind is not a BLConstraintLayout, for example when bind is called with a
      // child view.
      return new FragmentPlaceOrderBinding((BLConstraintLayout) rootView, protocolCheckBox, id1,
          gameImage, binding_depositLayout, binding_rentHourLayout, binding_rpLayout,
          binding_layoutSetMeal, llContent, freePlayTimeLayout, normalHourRentLayout,
          rentLayout, rvRentGive, rlRentGive, agreementTextView, factMoneyText,
          gameTitleText, tvItemTagInfo, tvOrderCancelRemind, tvRent, tvRentGive,
          tvRentItemAmount);
    }
    // The message gives the resource name, not the field name. Fields can differ from their ids,
    // e.g. protocolCheckBox comes from cb_protocol and agreementTextView from tv_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the name in package:type/entry form. The failure is raised as a
    // NullPointerException, so callers that catch exceptions from bind should catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
