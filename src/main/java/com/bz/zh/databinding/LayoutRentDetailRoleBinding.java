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
 * View references for layout_rent_detail_role, the DNF role section included in
 * fragment_rent_detail_equip_info. The root must be a LinearLayout.
 */
public final class LayoutRentDetailRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView roleRecyclerView;

  private LayoutRentDetailRoleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView roleRecyclerView) {
    this.rootView = rootView;
    this.roleRecyclerView = roleRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRentDetailRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRentDetailRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rent_detail_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRentDetailRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_role;
      RecyclerView roleRecyclerView = rootView.findViewById(id);
      if (roleRecyclerView == null) {
        break missingId;
      }

      return new LayoutRentDetailRoleBinding((LinearLayout) rootView, roleRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
