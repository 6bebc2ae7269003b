/*
 * Wraps the activity_rent_equipment_common layout. Either inflate path produces the view tree and
 * passes its root to bind, which resolves title_bar and rv_equip_pictures in that order. Any
 * absent id stops binding with a NullPointerException that names it, so a binding object never
 * holds a null view.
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
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * View references for activity_rent_equipment_common: the title bar and the picture grid of one
 * equipment group. The root must be a LinearLayout.
 */
public final class ActivityRentEquipmentCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView equipRecyclerView;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private ActivityRentEquipmentCommonBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull RecyclerView equipRecyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.equipRecyclerView = equipRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRentEquipmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRentEquipmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build LayoutParams for that parent while
    // still returning the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_rent_equipment_common, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRentEquipmentCommonBinding bind(@NonNull View rootView) {
    // The last id tried. It is declared outside the block so the code after it can report which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // equipRecyclerView is filled from the view with id rv_equip_pictures. The field name and
      // the id differ.
      id = R.id.rv_equip_pictures;
      RecyclerView equipRecyclerView = rootView.findViewById(id);
      if (equipRecyclerView == null) {
        break missingId;
      }

      // ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityRentEquipmentCommonBinding((LinearLayout) rootView, titleBar,
          equipRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
