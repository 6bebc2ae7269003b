/*
 * Binds fragment_index_home_filter, whose LinearLayout root holds a name TextView and a
 * RecyclerView. Callers inflate through one of the two static methods or pass an already inflated
 * root to bind, which resolves tv_game_name first and rv_filter second. If either is missing, bind
 * stops at that id and throws a NullPointerException naming its resource, so a returned binding
 * has both views.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for fragment_index_home_filter: the game name and its filter chips.
 */
public final class FragmentIndexHomeFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gameNameText;

  @NonNull
  public final RecyclerView filterList;

  private FragmentIndexHomeFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView
      gameNameText, @NonNull RecyclerView filterList) {
    this.rootView = rootView;
    this.gameNameText = gameNameText;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that was passed to bind, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentIndexHomeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexHomeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index_home_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexHomeFilterBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.tv_game_name;
      // A view that has this id but is not a TextView fails at this assignment with
      // ClassCastException, before the null check runs.
      TextView gameNameText = rootView.findViewById(id);
      if (gameNameText == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      return new FragmentIndexHomeFilterBinding((LinearLayout) rootView, gameNameText, filterList);
    }
    // Only reachable through a break, so id here is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
