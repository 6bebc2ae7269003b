/*
 * Typed references for a screen with a title bar, phone and code inputs, and text views for
 * getting a code, binding and skipping. inflate always builds the tree unattached and then calls
 * bind, which requires all six ids. The first absent id aborts with a NullPointerException naming
 * it, so a partly filled binding is never returned.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * Holds the views of activity_bind_phone_for_third.
 */
public final class ActivityBindPhoneForThirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so instances come only from bind, after every view has been found; this is what lets
   * each field be NonNull.
   */
  private ActivityBindPhoneForThirdBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull EditText etPhone, @NonNull EditText etCode, @NonNull TextView tvGetCode, @NonNull TextView btnBind, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.tvGetCode = tvGetCode;
    this.btnBind = btnBind;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneForThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneForThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached whatever attachToParent is, so the root always goes through the same bind
    // path.
    View root = inflater.inflate(R.layout.activity_bind_phone_for_third, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneForThirdBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, and the code below uses it to build the
    // error message.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      // The generic findViewById result is cast to the declared type, so a view of an unrelated
      // class at this id throws ClassCastException.
      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type fails here with
      // ClassCastException.
      return new ActivityBindPhoneForThirdBinding((LinearLayout) rootView, titleBar, etPhone, etCode, tvGetCode, btnBind, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with every view except tv_skip present, five lookups succeed and the message
    // names the tv_skip resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
