/*
 * Binds a fragment layout that holds a RecyclerView and a QMUIPullRefreshLayout under a
 * LinearLayout root. inflate builds the view tree and passes it to bind. bind requires both ids
 * and throws a NullPointerException naming whichever is missing first.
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
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;

public final class FragmentBrowseAccountCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView browseList;

  @NonNull
  public final QMUIPullRefreshLayout refreshLayout;

  private FragmentBrowseAccountCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView browseList, @NonNull QMUIPullRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.browseList = browseList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseAccountCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseAccountCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; parent only supplies layout params, and an attachment request needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_browse_account_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseAccountCollectionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out leaves it on the id that failed.
    missingId: {
      id = R.id.rcv_browse;
      RecyclerView browseList = rootView.findViewById(id);
      if (browseList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      QMUIPullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Both views were found, so the only remaining failure is a root that is not a LinearLayout,
      // which throws ClassCastException here.
      return new FragmentBrowseAccountCollectionBinding((LinearLayout) rootView, browseList,
          refreshLayout);
    }
    // For example, if refresh_layout is absent while rcv_browse exists, the message ends with
    // id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
