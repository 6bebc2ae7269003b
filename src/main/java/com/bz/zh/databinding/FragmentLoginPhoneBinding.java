/*
 * Binds the phone-number login layout, fragment_login_phone, to seven typed view references. The
 * inflate overloads create the tree and delegate to bind, which resolves each id under the root in
 * order. bind aborts at the first miss with a NullPointerException naming it, and otherwise
 * constructs the binding. Holders then use the public final fields and getRoot; no state beyond
 * those references is kept.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.AutoLinkStyleTextView;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public final class FragmentLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final BLEditText etPhone;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final EditText splitEtSms;

  @NonNull
  public final BLTextView tvGetCode;

  @NonNull
  public final BLTextView tvLogin;

  @NonNull
  public final AutoLinkStyleTextView tvProtocol;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private FragmentLoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbProtocol,
      @NonNull BLEditText etPhone, @NonNull ImageView ivPhoneClear, @NonNull EditText splitEtSms,
      @NonNull BLTextView tvGetCode, @NonNull BLTextView tvLogin,
      @NonNull AutoLinkStyleTextView tvProtocol) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.etPhone = etPhone;
    this.ivPhoneClear = ivPhoneClear;
    this.splitEtSms = splitEtSms;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, root layout_ attributes from the XML have nothing to be turned into layout
   * params against.
   */
  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own root view; parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // id is overwritten before each search so the error path can report the first absent view;
    // later ids are not looked up. The declared type of each local is checked at assignment, so a
    // view of another class under the same id throws ClassCastException.
    missingId: {
      id = R.id.cb_protocol;
      CheckBox cbProtocol = rootView.findViewById(id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.et_phone;
      BLEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_phone_clear;
      ImageView ivPhoneClear = rootView.findViewById(id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      id = R.id.splitEtSms;
      EditText splitEtSms = rootView.findViewById(id);
      if (splitEtSms == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      BLTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      BLTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      AutoLinkStyleTextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentLoginPhoneBinding((LinearLayout) rootView, cbProtocol, etPhone,
          ivPhoneClear, splitEtSms, tvGetCode, tvLogin, tvProtocol);
    }
    // getResourceName gives the full name, for example ending in id/tv_get_code, for readable
    // crash messages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
