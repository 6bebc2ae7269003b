/*
 * Binds the special filter layout, rooted at a LinearLayout, to typed fields for a close icon,
 * content container, MagicIndicator, confirm and reset texts, and a ViewPager2. bind resolves all
 * six ids in a fixed order and builds the instance only when each one is present. The first
 * missing id ends binding with a NullPointerException that names it. The indicator and pager are
 * exposed side by side, but nothing here links them; callers must pair them after binding.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSpecialFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final BLLinearLayout contentLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final BLTextView confirmText;

  @NonNull
  public final BLTextView resetText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Every one of the six looked-up views is stored, each in the field passed in its position.
   */
  private FragmentSpecialFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull BLLinearLayout contentLayout, @NonNull MagicIndicator magicIndicator,
      @NonNull BLTextView confirmText, @NonNull BLTextView resetText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.magicIndicator = magicIndicator;
    this.confirmText = confirmText;
    this.resetText = resetText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout params unset until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentSpecialFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the inflater returns the layout root
    // that bind needs, not the parent.
    View root = inflater.inflate(R.layout.fragment_special_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; another root type makes the cast when building the instance
   * throw ClassCastException.
   */
  @NonNull
  public static FragmentSpecialFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Checks run from iv_close to view_pager. With both magicIndicator and view_pager missing, id
    // still holds R.id.magicIndicator when the block exits.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      BLLinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      BLTextView resetText = rootView.findViewById(id);
      if (resetText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSpecialFilterBinding((LinearLayout) rootView, closeIcon, contentLayout,
          magicIndicator, confirmText, resetText, viewPager);
    }
    // id holds the failed lookup, and its resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
