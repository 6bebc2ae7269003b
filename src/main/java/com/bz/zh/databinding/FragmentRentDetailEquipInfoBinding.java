/*
 * Binds fragment_rent_detail_equip_info: two RecyclerViews, a LinearLayout section, and an
 * included layout that is wrapped in its own binding. bind looks the views up in the order
 * rv_equip, layout_role, ll_hero_rank, rv_hero_rank. It turns the layout_role view into a
 * LayoutRentDetailRoleBinding as soon as that view is found. Any lookup that returns null stops
 * the sequence and raises a NullPointerException naming that id, so a built instance has all four
 * members.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for fragment_rent_detail_equip_info: the equipment list, the included DNF role
 * section and the hero rank section. The root must be a LinearLayout.
 */
public final class FragmentRentDetailEquipInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView equipRecyclerView;

  /**
   * Holds the result of LayoutRentDetailRoleBinding.bind on the view found under layout_role.
   */
  @NonNull
  public final LayoutRentDetailRoleBinding roleLayout;

  @NonNull
  public final LinearLayout heroRankLayout;

  @NonNull
  public final RecyclerView heroRankRecyclerView;

  private FragmentRentDetailEquipInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView equipRecyclerView, @NonNull LayoutRentDetailRoleBinding roleLayout,
      @NonNull LinearLayout heroRankLayout, @NonNull RecyclerView heroRankRecyclerView) {
    this.rootView = rootView;
    this.equipRecyclerView = equipRecyclerView;
    this.roleLayout = roleLayout;
    this.heroRankLayout = heroRankLayout;
    this.heroRankRecyclerView = heroRankRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRentDetailEquipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentDetailEquipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rent_detail_equip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentDetailEquipInfoBinding bind(@NonNull View rootView) {
    // Holds each id as it is tried; after a break it names the absent view.
    int id;
    missingId: {
      id = R.id.rv_equip;
      RecyclerView equipRecyclerView = rootView.findViewById(id);
      if (equipRecyclerView == null) {
        break missingId;
      }

      // The included role layout is bound by its own class.
      id = R.id.layout_role;
      View roleLayout = rootView.findViewById(id);
      if (roleLayout == null) {
        break missingId;
      }
      // This runs before ll_hero_rank and rv_hero_rank are checked, and nothing here catches what
      // it throws. An exception from the included layout's bind is therefore raised before the
      // later ids are looked at.
      LayoutRentDetailRoleBinding binding_roleLayout = LayoutRentDetailRoleBinding.bind(roleLayout);

      id = R.id.ll_hero_rank;
      LinearLayout heroRankLayout = rootView.findViewById(id);
      if (heroRankLayout == null) {
        break missingId;
      }

      id = R.id.rv_hero_rank;
      RecyclerView heroRankRecyclerView = rootView.findViewById(id);
      if (heroRankRecyclerView == null) {
        break missingId;
      }

      // The root cast is done last, so a missing view is reported before a root of the wrong type.
      return new FragmentRentDetailEquipInfoBinding((LinearLayout) rootView, equipRecyclerView,
          binding_roleLayout, heroRankLayout, heroRankRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
