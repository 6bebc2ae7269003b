/*
 * Gives typed access to the five required views of activity_search. inflate builds the layout and
 * passes its root to bind, which looks up iv_back, et_search, tv_search, tv_history and rv_result
 * in that order and stops at the first one absent. The exception message then names that id.
 * Otherwise all five references and the LinearLayout root are wrapped in one object.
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
 * View references for activity_search: the search bar, the last search and the result list.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Private, and bind is the only caller; it passes views it has already checked for null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull EditText searchEdit, @NonNull TextView searchText, @NonNull TextView historyText,
      @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.searchEdit = searchEdit;
    this.searchText = searchText;
    this.historyText = historyText;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not used to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout root. With attachToRoot true the
    // inflater would return parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants. If an id occurs more than once, only
      // the first view it reaches is kept.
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

      id = R.id.tv_history;
      TextView historyText = rootView.findViewById(id);
      if (historyText == null) {
        break missingId;
      }

      // Example: if the first four ids resolve but rv_result does not, id is R.id.rv_result when
      // the break leaves the block, and the message names it.
      id = R.id.rv_result;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, backImage, searchEdit, searchText,
          historyText, resultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
