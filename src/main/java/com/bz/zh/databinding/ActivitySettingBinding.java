/*
 * Binds activity_setting by inflating it and then finding iv_back, tv_title and tv_logout under
 * its root, in that order. The first id not found ends binding with a NullPointerException that
 * names it. When all three exist, they are kept together with the LinearLayout root.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for activity_setting: its title bar and the log-out row.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView logoutText;

  /**
   * Called only from bind, once all three lookups have returned non-null views.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull TextView titleText, @NonNull TextView logoutText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleText = titleText;
    this.logoutText = logoutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the return value is the layout root; attaching here would return
    // parent instead.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      // Example: if iv_back is found but tv_title is not, the break leaves id at R.id.tv_title and
      // tv_logout is never looked up.
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView logoutText = rootView.findViewById(id);
      if (logoutText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, backImage, titleText, logoutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
