/*
 * Gives typed access to the views of the rent-account collection screen, inflated from
 * R.layout.fragment_rent_account_collection. The inflate overloads build the view tree and pass
 * its root to bind. bind checks, in a fixed order, that every required id exists below that root
 * and then hands the found views to the private constructor. Some views are required but not kept:
 * the scroll container and the three radio buttons have to exist, yet the binding exposes only the
 * fields listed. A missing view stops the process with an exception naming that id.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRadioButton;
import com.noober.background.view.BLTextView;

public final class FragmentRentAccountCollectionBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbMulti;

  @NonNull
  public final ImageView ivKf;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Found at ll_bottom_action, so its field name and its id differ.
   */
  @NonNull
  public final BLLinearLayout bottomActionLayout;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final RecyclerView rcvCollection;

  @NonNull
  public final RecyclerView rcvRecommend;

  /**
   * Found at refresh_layout; its type is the app's own QMUIPullRefreshLayout class in
   * com.bz.zh.widget.qmuirefresh.
   */
  @NonNull
  public final QMUIPullRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgTopFilter;

  @NonNull
  public final Space spaceRecommend;

  @NonNull
  public final LinearLayout titleAreaView;

  @NonNull
  public final BLTextView tvCollectCancel;

  @NonNull
  public final TextView tvCollectHint;

  @NonNull
  public final TextView tvEdit;

  /**
   * consecutiveScrollLayout, rbRentAll, rbRentY and rbRented are accepted but not assigned, so
   * callers reach the radio buttons only through findViewById, for example via rgTopFilter.
   */
  private FragmentRentAccountCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbMulti, @NonNull ConsecutiveScrollerLayout consecutiveScrollLayout,
      @NonNull ImageView ivKf, @NonNull ImageView ivSearch,
      @NonNull BLLinearLayout bottomActionLayout, @NonNull LinearLayout llRecommend,
      @NonNull BLRadioButton rbRentAll, @NonNull BLRadioButton rbRentY,
      @NonNull BLRadioButton rbRented, @NonNull RecyclerView rcvCollection,
      @NonNull RecyclerView rcvRecommend, @NonNull QMUIPullRefreshLayout refreshLayout,
      @NonNull RadioGroup rgTopFilter, @NonNull Space spaceRecommend,
      @NonNull LinearLayout titleAreaView, @NonNull BLTextView tvCollectCancel,
      @NonNull TextView tvCollectHint, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.cbMulti = cbMulti;
    this.ivKf = ivKf;
    this.ivSearch = ivSearch;
    this.bottomActionLayout = bottomActionLayout;
    this.llRecommend = llRecommend;
    this.rcvCollection = rcvCollection;
    this.rcvRecommend = rcvRecommend;
    this.refreshLayout = refreshLayout;
    this.rgTopFilter = rgTopFilter;
    this.spaceRecommend = spaceRecommend;
    this.titleAreaView = titleAreaView;
    this.tvCollectCancel = tvCollectCancel;
    this.tvCollectHint = tvCollectHint;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRentAccountCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentAccountCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is this layout's root; with true
    // the inflater would return the parent, and bind would look up ids from the parent instead.
    View root = inflater.inflate(R.layout.fragment_rent_account_collection, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentAccountCollectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so when a lookup finds nothing the break leaves id
    // holding the missing one for the message below. Only the first miss in this order is
    // reported.
    missingId: {
      id = R.id.cb_multi;
      CheckBox cbMulti = rootView.findViewById(id);
      if (cbMulti == null) {
        break missingId;
      }

      // Must exist for bind to succeed, although the constructor does not keep it.
      id = R.id.consecutive_scroll_layout;
      ConsecutiveScrollerLayout consecutiveScrollLayout = rootView.findViewById(id);
      if (consecutiveScrollLayout == null) {
        break missingId;
      }

      id = R.id.iv_kf;
      ImageView ivKf = rootView.findViewById(id);
      if (ivKf == null) {
        break missingId;
      }

      // This id and titleAreaView are written in camelCase, unlike the other ids, and each field
      // uses its id's own spelling.
      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_bottom_action;
      BLLinearLayout bottomActionLayout = rootView.findViewById(id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = rootView.findViewById(id);
      if (llRecommend == null) {
        break missingId;
      }

      // Each of the three buttons is looked up separately and each must exist; none of them gets a
      // field.
      id = R.id.rb_rent_all;
      BLRadioButton rbRentAll = rootView.findViewById(id);
      if (rbRentAll == null) {
        break missingId;
      }

      id = R.id.rb_rent_y;
      BLRadioButton rbRentY = rootView.findViewById(id);
      if (rbRentY == null) {
        break missingId;
      }

      id = R.id.rb_rented;
      BLRadioButton rbRented = rootView.findViewById(id);
      if (rbRented == null) {
        break missingId;
      }

      id = R.id.rcv_collection;
      RecyclerView rcvCollection = rootView.findViewById(id);
      if (rcvCollection == null) {
        break missingId;
      }

      id = R.id.rcv_recommend;
      RecyclerView rcvRecommend = rootView.findViewById(id);
      if (rcvRecommend == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      QMUIPullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rg_top_filter;
      RadioGroup rgTopFilter = rootView.findViewById(id);
      if (rgTopFilter == null) {
        break missingId;
      }

      id = R.id.space_recommend;
      Space spaceRecommend = rootView.findViewById(id);
      if (spaceRecommend == null) {
        break missingId;
      }

      id = R.id.titleAreaView;
      LinearLayout titleAreaView = rootView.findViewById(id);
      if (titleAreaView == null) {
        break missingId;
      }

      id = R.id.tv_collect_cancel;
      BLTextView tvCollectCancel = rootView.findViewById(id);
      if (tvCollectCancel == null) {
        break missingId;
      }

      id = R.id.tv_collect_hint;
      TextView tvCollectHint = rootView.findViewById(id);
      if (tvCollectHint == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root passed to bind is not a FrameLayout.
      return new FragmentRentAccountCollectionBinding((FrameLayout) rootView, cbMulti,
          consecutiveScrollLayout, ivKf, ivSearch, bottomActionLayout, llRecommend, rbRentAll,
          rbRentY, rbRented, rcvCollection, rcvRecommend, refreshLayout, rgTopFilter,
          spaceRecommend, titleAreaView, tvCollectCancel, tvCollectHint, tvEdit);
    }
    // The message uses the resource name of the first missing id in package:type/entry form; for
    // example, if cb_multi is found but consecutive_scroll_layout is not, it names the latter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
