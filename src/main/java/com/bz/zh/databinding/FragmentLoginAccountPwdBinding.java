/*
 * Gives the account-and-password login layout, fragment_login_account_pwd, typed handles to its
 * eight named views. inflate builds the tree and hands its root to bind. bind walks the ids in a
 * fixed order and stops at the first one it cannot find; otherwise it passes all the views to the
 * private constructor. The instance only stores these references, exposed as final fields plus
 * getRoot, and never reads or changes the views.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.AutoLinkStyleTextView;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public final class FragmentLoginAccountPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final BLEditText etAccount;

  @NonNull
  public final BLEditText etPwd;

  @NonNull
  public final ImageView ivAccountClear;

  @NonNull
  public final ImageView ivPwdShow;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final BLTextView tvLogin;

  @NonNull
  public final AutoLinkStyleTextView tvProtocol;

  /**
   * Reached only from bind once all eight lookups succeed, so every field is non-null for the
   * object's whole life.
   */
  private FragmentLoginAccountPwdBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbProtocol, @NonNull BLEditText etAccount, @NonNull BLEditText etPwd,
      @NonNull ImageView ivAccountClear, @NonNull ImageView ivPwdShow,
      @NonNull TextView tvForgetPwd, @NonNull BLTextView tvLogin,
      @NonNull AutoLinkStyleTextView tvProtocol) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.ivAccountClear = ivAccountClear;
    this.ivPwdShow = ivPwdShow;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false: the root is neither given parent layout params
   * nor attached anywhere.
   */
  @NonNull
  public static FragmentLoginAccountPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAccountPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned View is always the layout root, which bind
    // needs; attaching, if asked for, happens afterwards.
    View root = inflater.inflate(R.layout.fragment_login_account_pwd, parent, false);
    // Passing true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAccountPwdBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // Breaking out of this labeled block skips the constructor call and lands on the error path
    // with id still set to the view that was not found. For example, if tv_login is missing,
    // cb_protocol through tv_forget_pwd have already been found and tv_protocol is never looked
    // up.
    missingId: {
      id = R.id.cb_protocol;
      CheckBox cbProtocol = rootView.findViewById(id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.et_account;
      BLEditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      BLEditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_account_clear;
      ImageView ivAccountClear = rootView.findViewById(id);
      if (ivAccountClear == null) {
        break missingId;
      }

      id = R.id.iv_pwd_show;
      ImageView ivPwdShow = rootView.findViewById(id);
      if (ivPwdShow == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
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

      // rootView must itself be a LinearLayout; any other root class throws ClassCastException
      // here.
      return new FragmentLoginAccountPwdBinding((LinearLayout) rootView, cbProtocol, etAccount,
          etPwd, ivAccountClear, ivPwdShow, tvForgetPwd, tvLogin, tvProtocol);
    }
    // The message carries the resource name, not the raw integer, so a missing et_pwd reads as
    // ending in id/et_pwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
