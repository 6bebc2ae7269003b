/*
 * Binds activity_order_search to typed fields: a back ImageView, a keyword EditText, a search text
 * view and a RecyclerView under a LinearLayout root. It holds no TitleBar; the back control is a
 * plain ImageView. inflate builds the tree, and bind finds all four views by id before any binding
 * is made, throwing NullPointerException for the first one absent.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for activity_order_search: back key, keyword box, search button and the result list.
 */
public final class ActivityOrderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from their ids: backIcon is iv_back, searchEdit is et_search, searchText is
   * tv_search, and recyclerView is rv_order.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOrderSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon,
      @NonNull EditText searchEdit,
      @NonNull TextView searchText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.searchEdit = searchEdit;
    this.searchText = searchText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root. Adding to parent happens afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderSearchBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    // The first absent view in the order iv_back, et_search, tv_search, rv_order is reported. For
    // example, a layout lacking tv_search yields a message ending in id/tv_search, and rv_order is
    // not searched.
    missingId: {
      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type throws
      // ClassCastException.
      return new ActivityOrderSearchBinding((LinearLayout) rootView, backIcon, searchEdit, searchText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
