/*
 * Binds the rent-detail screen layout, whose views include two fragment containers, a Lottie
 * animation, a rent-now bar and several price and label texts. inflate produces the root and
 * passes it to bind, which resolves each required id in turn and builds the binding only when
 * every one is present. A missing id ends binding with a NullPointerException that carries that
 * id's resource name. The layout root also serves as the rootLayout view, so there is no separate
 * lookup for it.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Exposes the collect animation and text, the rent-now bar, the title bar and the rent price and
 * label texts; the containers and card found by bind are not kept.
 */
public final class ActivityRentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView collectAnimation;

  @NonNull
  public final BLLinearLayout rentNowLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView rentCouponPriceText;

  @NonNull
  public final BLTextView rentFreePlayText;

  @NonNull
  public final BLTextView rentWordText;

  /**
   * rootView and rootLayout receive the same object from bind. cardView, both fragment containers,
   * llBottomCs and rootLayout are required to exist but are not stored.
   */
  private ActivityRentDetailBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull FragmentContainerView fcvAccountInfo,
      @NonNull FragmentContainerView fcvTopArea, @NonNull LottieAnimationView collectAnimation,
      @NonNull LinearLayout llBottomCs, @NonNull BLLinearLayout rentNowLayout,
      @NonNull LinearLayout rootLayout, @NonNull TitleBar titleBar, @NonNull TextView collectText,
      @NonNull TextView rentCouponPriceText, @NonNull BLTextView rentFreePlayText,
      @NonNull BLTextView rentWordText) {
    this.rootView = rootView;
    this.collectAnimation = collectAnimation;
    this.rentNowLayout = rentNowLayout;
    this.titleBar = titleBar;
    this.collectText = collectText;
    this.rentCouponPriceText = rentCouponPriceText;
    this.rentFreePlayText = rentFreePlayText;
    this.rentWordText = rentWordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params because attachment is false; a requested
    // attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rent_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRentDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw after this block, with id left at the failed id, so
    // the reported name is the first missing view in lookup order.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fcv_account_info;
      FragmentContainerView fcvAccountInfo = rootView.findViewById(id);
      if (fcvAccountInfo == null) {
        break missingId;
      }

      id = R.id.fcv_top_area;
      FragmentContainerView fcvTopArea = rootView.findViewById(id);
      if (fcvTopArea == null) {
        break missingId;
      }

      id = R.id.lav_collect;
      LottieAnimationView collectAnimation = rootView.findViewById(id);
      if (collectAnimation == null) {
        break missingId;
      }

      id = R.id.ll_bottom_cs;
      LinearLayout llBottomCs = rootView.findViewById(id);
      if (llBottomCs == null) {
        break missingId;
      }

      id = R.id.ll_rent_now;
      BLLinearLayout rentNowLayout = rootView.findViewById(id);
      if (rentNowLayout == null) {
        break missingId;
      }

      // The root is cast here, part way through the lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException before titleBar and the later ids are checked, instead
      // of reporting a missing view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // This layout uses the id titleBar, not title_bar as the order-success and recharge-state
      // bindings do; renaming it in the layout breaks this lookup.
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView collectText = rootView.findViewById(id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.tv_rent_coupon_price;
      TextView rentCouponPriceText = rootView.findViewById(id);
      if (rentCouponPriceText == null) {
        break missingId;
      }

      id = R.id.tv_rent_free_play;
      BLTextView rentFreePlayText = rootView.findViewById(id);
      if (rentFreePlayText == null) {
        break missingId;
      }

      id = R.id.tv_rent_word;
      BLTextView rentWordText = rootView.findViewById(id);
      if (rentWordText == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as the binding's root and once as rootLayout.
      return new ActivityRentDetailBinding(rootLayout, cardView, fcvAccountInfo,
          fcvTopArea, collectAnimation, llBottomCs, rentNowLayout, rootLayout, titleBar,
          collectText, rentCouponPriceText, rentFreePlayText, rentWordText);
    }
    // For example, a missing tv_rent_word lets every earlier lookup pass, and the message ends
    // with id/tv_rent_word.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
