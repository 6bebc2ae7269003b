/*
 * Typed references to a ViewPager2, a BottomBar, and a reminder strip with its text view. bind
 * resolves the four ids in order and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first missing id, so a layout change that
 * drops or renames one of them fails at inflation rather than later.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.bz.zh.widget.navigationbar.BottomBar;

/**
 * View references for activity_app_main, rooted at a RelativeLayout: the pages, the bottom bar and
 * the red-packet reminder above it.
 */
public final class ActivityAppMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout rpRemindLayout;

  @NonNull
  public final TextView rpRemindText;

  private ActivityAppMainBinding(@NonNull RelativeLayout rootView, @NonNull BottomBar bottomBar,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout rpRemindLayout, @NonNull TextView
      rpRemindText) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.viewPager = viewPager;
    this.rpRemindLayout = rpRemindLayout;
    this.rpRemindText = rpRemindText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container is available to resolve the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached in every case, so bind always sees the tree before any attach.
    View root = inflater.inflate(R.layout.activity_app_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppMainBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      // Lookups run in declaration order. The first missing id is the one reported, even if later
      // ones are missing too.
      id = R.id.bottom_bar;
      BottomBar bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rp_remind_layout;
      LinearLayout rpRemindLayout = rootView.findViewById(id);
      if (rpRemindLayout == null) {
        break missingId;
      }

      id = R.id.rp_remind_text;
      TextView rpRemindText = rootView.findViewById(id);
      if (rpRemindText == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if the layout's root is changed
      // to another type.
      return new ActivityAppMainBinding((RelativeLayout) rootView, bottomBar, viewPager,
          rpRemindLayout, rpRemindText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, without rp_remind_text the first three lookups succeed and the message names
    // the rp_remind_text resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
