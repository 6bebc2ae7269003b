/*
 * Binds the rent filter layout, rooted at a LinearLayout, to typed fields for its confirm and
 * reset buttons, close icon, content container and filter RecyclerView. Both inflate overloads
 * inflate the layout unattached and pass the root to bind. bind resolves all five ids in order and
 * throws a NullPointerException that names the first one missing.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class FragmentRentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLTextView btnConfirm;

  @NonNull
  public final BLTextView btnReset;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final BLLinearLayout contentLayout;

  @NonNull
  public final RecyclerView newFilterList;

  /**
   * All five looked-up views are kept, so each required id in bind has a matching public field.
   */
  private FragmentRentFilterBinding(@NonNull LinearLayout rootView, @NonNull BLTextView btnConfirm,
      @NonNull BLTextView btnReset, @NonNull ImageView closeIcon,
      @NonNull BLLinearLayout contentLayout, @NonNull RecyclerView newFilterList) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.newFilterList = newFilterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; addView is then called on it after
   * inflation.
   */
  @NonNull
  public static FragmentRentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params but
    // returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_rent_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast when building the instance throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentRentFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // If both btn_reset and rv_new_filter are missing, the exception names btn_reset, because it
    // is checked first.
    missingId: {
      id = R.id.btn_confirm;
      BLTextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      BLTextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.iv_dialogClose;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      BLLinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rv_new_filter;
      RecyclerView newFilterList = rootView.findViewById(id);
      if (newFilterList == null) {
        break missingId;
      }

      return new FragmentRentFilterBinding((LinearLayout) rootView, btnConfirm, btnReset, closeIcon,
          contentLayout, newFilterList);
    }
    // Turns the id of the failed lookup into its resource name so the message points at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
