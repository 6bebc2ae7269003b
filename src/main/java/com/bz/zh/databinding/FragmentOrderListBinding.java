/*
 * Binds the order list screen's layout: a FrameLayout root holding a top bar with filter and
 * search icons, a MagicIndicator tab strip, a ViewPager2, a question text and a punish layout with
 * its content text. inflate creates the tree and passes its root to bind. bind looks up each id in
 * a fixed order and builds the binding only when every view is found; otherwise it throws with the
 * first missing id's name.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView filterIcon;

  /**
   * The indicator and viewPager are held as separate references and nothing here links them, so
   * keeping tabs and pages in step is up to the code holding this binding.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final BLTextView orderQuestion;

  @NonNull
  public final BLLinearLayout punishLayout;

  @NonNull
  public final TextView punishContent;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout titleArea;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order matches bind's lookups, not the field declarations; filterIcon and searchIcon
   * are adjacent ImageViews, so swapping them compiles and silently exchanges the two icons.
   */
  private FragmentOrderListBinding(@NonNull FrameLayout rootView, @NonNull ImageView filterIcon,
      @NonNull ImageView searchIcon, @NonNull BLLinearLayout punishLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout titleArea,
      @NonNull BLTextView orderQuestion, @NonNull TextView punishContent,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.filterIcon = filterIcon;
    this.magicIndicator = magicIndicator;
    this.orderQuestion = orderQuestion;
    this.punishLayout = punishLayout;
    this.punishContent = punishContent;
    this.searchIcon = searchIcon;
    this.titleArea = titleArea;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, which needs a non-null
    // parent, and root stays the inflated layout either way.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      // Checks stop at the first null, so if both top-bar icons were missing, only
      // iv_top_bar_filter would be reported.
      id = R.id.iv_top_bar_filter;
      ImageView filterIcon = rootView.findViewById(id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_bar_search;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ll_punish;
      BLLinearLayout punishLayout = rootView.findViewById(id);
      if (punishLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.titleAreaView;
      LinearLayout titleArea = rootView.findViewById(id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.tv_order_question;
      BLTextView orderQuestion = rootView.findViewById(id);
      if (orderQuestion == null) {
        break missingId;
      }

      id = R.id.tv_punish_content;
      TextView punishContent = rootView.findViewById(id);
      if (punishContent == null) {
        break missingId;
      }

      id = R.id.view_page2;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentOrderListBinding((FrameLayout) rootView, filterIcon, searchIcon,
          punishLayout, magicIndicator, titleArea, orderQuestion, punishContent, viewPager);
    }
    // id holds the last value assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
