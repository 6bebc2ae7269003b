/*
 * Typed references for a search screen: a back image, a search input, a search text view and a
 * result RecyclerView. The field names differ from the ids: backImage is iv_back, searchEdit is
 * et_search, searchText is tv_search and searchList is rcv_search. bind checks them in that order
 * and throws a NullPointerException naming the first absent id.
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
 * View references for activity_collect_search. et_search carries the shared-element name
 * search:share:ui:element. The root must be a LinearLayout.
 */
public final class ActivityCollectSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final RecyclerView searchList;

  /**
   * Fields are final and set once, so a binding always refers to the tree it was built from; a
   * re-inflated layout needs a new binding.
   */
  private ActivityCollectSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImage, @NonNull EditText searchEdit, @NonNull TextView searchText,
      @NonNull RecyclerView searchList) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.searchEdit = searchEdit;
    this.searchText = searchText;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached in every case, so bind always sees the same tree before any attach.
    View root = inflater.inflate(R.layout.activity_collect_search, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id iv_back fills the field backImage, so renaming the id in the layout makes this
      // lookup, and so bind, fail.
      id = R.id.iv_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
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

      // Only checks that rcv_search exists; the binding sets no adapter or layout manager on it.
      id = R.id.rcv_search;
      RecyclerView searchList = rootView.findViewById(id);
      if (searchList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityCollectSearchBinding((LinearLayout) rootView, backImage, searchEdit,
          searchText, searchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tv_search is absent, the first two lookups succeed and the message names the
    // tv_search resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
