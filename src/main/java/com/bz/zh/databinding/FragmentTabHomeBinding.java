/*
 * Binds the home tab layout, rooted at a FrameLayout, to typed fields for its app bar, banner
 * area, top banners, text switcher, indicator, pager, pull-refresh container, error view and
 * several top icons and labels. Both inflate overloads inflate the layout without attaching and
 * pass the root to bind. bind resolves nineteen ids in a fixed order and builds the instance only
 * when every lookup succeeds. The first missing id ends binding with a NullPointerException that
 * names it, so any change to the layout's ids or view types shows up at bind time.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.bz.zh.widget.AdvTextSwitcher;
import com.bz.zh.widget.EmptyWidget;
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTabHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdvTextSwitcher advTextSwitcher;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Looked up under R.id.fl_banner_area, so the field name does not match the id.
   */
  @NonNull
  public final BLConstraintLayout bannerArea;

  @NonNull
  public final ImageView ivTopActivities;

  @NonNull
  public final ImageView ivTopCskh;

  /**
   * Shares the ll_bottom_unlogin id name with the favorites binding but is typed
   * BLConstraintLayout here. The view in fragment_tab_home must be that type, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final BLConstraintLayout llBottomUnlogin;

  @NonNull
  public final BLLinearLayout llHotSearch;

  /**
   * Resolved from R.id.magicIndicator, the same id name the special filter binding uses for its
   * indicator.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final QMUIPullRefreshLayout pullRefreshLayout;

  @NonNull
  public final EmptyWidget recommendGameApiErrorView;

  @NonNull
  public final Banner topBanners;

  @NonNull
  public final BLTextView tvKfNum;

  /**
   * Looked up under R.id.viewPager, not the view_pager id used by the special filter binding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives all nineteen looked-up views but stores only thirteen. collapsingToolbarLayout,
   * coordinator, fcvFloating, imgTopBg, titleBar and tvLogin must exist in the layout, yet they
   * are reachable only through the root view.
   */
  private FragmentTabHomeBinding(@NonNull FrameLayout rootView,
      @NonNull AdvTextSwitcher advTextSwitcher, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull FragmentContainerView fcvFloating,
      @NonNull BLConstraintLayout bannerArea,
      @NonNull ImageView imgTopBg, @NonNull ImageView ivTopActivities, @NonNull ImageView ivTopCskh,
      @NonNull BLConstraintLayout llBottomUnlogin, @NonNull BLLinearLayout llHotSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull QMUIPullRefreshLayout pullRefreshLayout,
      @NonNull EmptyWidget recommendGameApiErrorView, @NonNull LinearLayout titleBar,
      @NonNull Banner topBanners, @NonNull BLTextView tvKfNum, @NonNull BLTextView tvLogin,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.advTextSwitcher = advTextSwitcher;
    this.appBarLayout = appBarLayout;
    this.bannerArea = bannerArea;
    this.ivTopActivities = ivTopActivities;
    this.ivTopCskh = ivTopCskh;
    this.llBottomUnlogin = llBottomUnlogin;
    this.llHotSearch = llHotSearch;
    this.magicIndicator = magicIndicator;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recommendGameApiErrorView = recommendGameApiErrorView;
    this.topBanners = topBanners;
    this.tvKfNum = tvKfNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params until a caller attaches it.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflation.
   */
  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, because asking LayoutInflater to attach would
    // make it return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout containing every checked id. Another root type fails at the
   * cast when the instance is built.
   */
  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The order of the checks decides the reported id. If fcv_floating and tv_login are both
    // missing, id still holds R.id.fcv_floating when the block is left.
    missingId: {
      id = R.id.adv_text_switcher;
      AdvTextSwitcher advTextSwitcher = rootView.findViewById(id);
      if (advTextSwitcher == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.fcv_floating;
      FragmentContainerView fcvFloating = rootView.findViewById(id);
      if (fcvFloating == null) {
        break missingId;
      }

      id = R.id.fl_banner_area;
      BLConstraintLayout bannerArea = rootView.findViewById(id);
      if (bannerArea == null) {
        break missingId;
      }

      id = R.id.img_top_bg;
      ImageView imgTopBg = rootView.findViewById(id);
      if (imgTopBg == null) {
        break missingId;
      }

      id = R.id.iv_top_activities;
      ImageView ivTopActivities = rootView.findViewById(id);
      if (ivTopActivities == null) {
        break missingId;
      }

      id = R.id.iv_top_cskh;
      ImageView ivTopCskh = rootView.findViewById(id);
      if (ivTopCskh == null) {
        break missingId;
      }

      id = R.id.ll_bottom_unlogin;
      BLConstraintLayout llBottomUnlogin = rootView.findViewById(id);
      if (llBottomUnlogin == null) {
        break missingId;
      }

      id = R.id.ll_hot_search;
      BLLinearLayout llHotSearch = rootView.findViewById(id);
      if (llHotSearch == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recommend_game_api_error_view;
      EmptyWidget recommendGameApiErrorView = rootView.findViewById(id);
      if (recommendGameApiErrorView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topBanners;
      Banner topBanners = rootView.findViewById(id);
      if (topBanners == null) {
        break missingId;
      }

      id = R.id.tv_kf_num;
      BLTextView tvKfNum = rootView.findViewById(id);
      if (tvKfNum == null) {
        break missingId;
      }

      id = R.id.tv_login;
      BLTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null, so every constructor argument
      // is present.
      return new FragmentTabHomeBinding((FrameLayout) rootView, advTextSwitcher, appBarLayout,
          collapsingToolbarLayout, coordinator, fcvFloating, bannerArea, imgTopBg, ivTopActivities,
          ivTopCskh, llBottomUnlogin, llHotSearch, magicIndicator, pullRefreshLayout,
          recommendGameApiErrorView, titleBar, topBanners, tvKfNum, tvLogin, viewPager);
    }
    // id was last set by the lookup that failed, so the resource name in the message identifies
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
