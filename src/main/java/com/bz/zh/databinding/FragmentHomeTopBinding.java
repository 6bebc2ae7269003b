/*
 * Holds typed references to the nine named views of the fragment_home_top layout so callers avoid
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * finds each view by id, fails on the first absent one, and only then calls the private
 * constructor. Callers then reach the tree through getRoot and the public final fields, which are
 * set once and never reassigned.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.CountDownTimerWidget;
import com.bz.zh.widget.x5.X5WebView;
import com.google.android.material.imageview.ShapeableImageView;
import com.noober.background.view.BLTextView;
import com.youth.banner.Banner;

public final class FragmentHomeTopBinding implements ViewBinding {
  /**
   * The inflated or supplied root, held as a LinearLayout because bind casts it; getRoot hands
   * this same object back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountDownTimerWidget countDownWidget;

  @NonNull
  public final ShapeableImageView ivTopRightAds;

  @NonNull
  public final LinearLayout llOrderBack;

  @NonNull
  public final LinearLayout llTopAd;

  @NonNull
  public final Banner topLeftBanners;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BLTextView tvToAction;

  @NonNull
  public final X5WebView webView;

  private FragmentHomeTopBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownTimerWidget countDownWidget, @NonNull ShapeableImageView ivTopRightAds,
      @NonNull LinearLayout llOrderBack, @NonNull LinearLayout llTopAd,
      @NonNull Banner topLeftBanners, @NonNull TextView tvTimeStart, @NonNull TextView tvTitle,
      @NonNull BLTextView tvToAction, @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.countDownWidget = countDownWidget;
    this.ivTopRightAds = ivTopRightAds;
    this.llOrderBack = llOrderBack;
    this.llTopAd = llTopAd;
    this.topLeftBanners = topLeftBanners;
    this.tvTimeStart = tvTimeStart;
    this.tvTitle = tvTitle;
    this.tvToAction = tvToAction;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so layout_ attributes on
   * the layout's root are not applied until the caller adds it to a container.
   */
  @NonNull
  public static FragmentHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params type is used. Attachment is always false here
    // and done by hand below, so the result is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home_top, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTopBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view; the
    // lookups run in this fixed order and later ones are skipped. findViewById searches rootView
    // and its descendants, and assigning its result to a mismatched view type throws
    // ClassCastException.
    missingId: {
      id = R.id.count_down_widget;
      CountDownTimerWidget countDownWidget = rootView.findViewById(id);
      if (countDownWidget == null) {
        break missingId;
      }

      id = R.id.iv_top_right_ads;
      ShapeableImageView ivTopRightAds = rootView.findViewById(id);
      if (ivTopRightAds == null) {
        break missingId;
      }

      id = R.id.ll_order_back;
      LinearLayout llOrderBack = rootView.findViewById(id);
      if (llOrderBack == null) {
        break missingId;
      }

      id = R.id.ll_top_ad;
      LinearLayout llTopAd = rootView.findViewById(id);
      if (llTopAd == null) {
        break missingId;
      }

      id = R.id.topLeftBanners;
      Banner topLeftBanners = rootView.findViewById(id);
      if (topLeftBanners == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = rootView.findViewById(id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_action;
      BLTextView tvToAction = rootView.findViewById(id);
      if (tvToAction == null) {
        break missingId;
      }

      id = R.id.webView;
      X5WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new FragmentHomeTopBinding((LinearLayout) rootView, countDownWidget, ivTopRightAds,
          llOrderBack, llTopAd, topLeftBanners, tvTimeStart, tvTitle, tvToAction, webView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/webView when the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
