/*
 * Holds the checkbox and RecyclerView of fragment_index_game together with its LinearLayout root.
 * inflate builds the views, and bind finds cb_only_rentable and then rv_account_list, building the
 * object only if both exist. Otherwise bind throws a NullPointerException carrying the missing
 * id's resource name. The fields are final and set once in the private constructor, so a binding
 * always points at the views of one inflated tree.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for fragment_index_game: the rentable-only switch and one game's account list.
 */
public final class FragmentIndexGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox onlyRentableCheck;

  @NonNull
  public final RecyclerView accountList;

  private FragmentIndexGameBinding(@NonNull LinearLayout rootView, @NonNull CheckBox
      onlyRentableCheck, @NonNull RecyclerView accountList) {
    this.rootView = rootView;
    this.onlyRentableCheck = onlyRentableCheck;
    this.accountList = accountList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below. This way
    // the inflate result is always the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_index_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexGameBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.cb_only_rentable;
      CheckBox onlyRentableCheck = rootView.findViewById(id);
      if (onlyRentableCheck == null) {
        break missingId;
      }

      id = R.id.rv_account_list;
      RecyclerView accountList = rootView.findViewById(id);
      if (accountList == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout makes this cast throw ClassCastException.
      return new FragmentIndexGameBinding((LinearLayout) rootView, onlyRentableCheck, accountList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
