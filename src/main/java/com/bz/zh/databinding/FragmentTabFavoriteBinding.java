/*
 * Binds the favorites tab layout, rooted at a FrameLayout, to a MagicIndicator, the
 * unloginBottomLayout LinearLayout and a ViewPager2. bind checks four ids in order and builds the
 * instance only if all are found. The first missing id ends binding with a NullPointerException
 * that names it.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTabFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LinearLayout unloginBottomLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * tvLogin is checked by bind and passed in, but no field keeps it, so callers can reach it only
   * through the root.
   */
  private FragmentTabFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull LinearLayout unloginBottomLayout,
      @NonNull BLTextView tvLogin, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.unloginBottomLayout = unloginBottomLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static FragmentTabFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tab_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentTabFavoriteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // If ll_bottom_unlogin and tv_login are both missing, the message names ll_bottom_unlogin,
    // which is checked first.
    missingId: {
      id = R.id.indicator_collection;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_bottom_unlogin;
      LinearLayout unloginBottomLayout = rootView.findViewById(id);
      if (unloginBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_login;
      BLTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.vp_collection;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTabFavoriteBinding((FrameLayout) rootView, indicator,
          unloginBottomLayout, tvLogin, viewPager);
    }
    // Builds the message from the resource name of whichever id failed last, the one that caused
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
