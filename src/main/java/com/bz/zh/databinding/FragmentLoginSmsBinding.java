/*
 * Wraps the SMS-code login layout, fragment_login_sms, exposing its ten named views, among them a
 * ViewFlipper, as typed final fields. inflate creates the tree and forwards the root to bind. bind
 * resolves the ten ids one after another and stops at the first it cannot find, throwing an error
 * that names it; on success it builds the binding through the private constructor. Nothing besides
 * the root and the view references is stored, and the binding neither listens to nor changes the
 * views.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.AutoLinkStyleTextView;
import com.bz.zh.widget.SplitEditTextView;
import com.noober.background.view.BLTextView;

public final class FragmentLoginSmsBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout, and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper authViewFlipper;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final SplitEditTextView splitEtSms;

  @NonNull
  public final BLTextView tvGetCode;

  @NonNull
  public final AutoLinkStyleTextView tvProtocol;

  @NonNull
  public final TextView tvReceiveSmsCodeTip;

  @NonNull
  public final BLTextView tvResendCode;

  @NonNull
  public final TextView tvSendSmsTips;

  /**
   * Private and called only from bind with ten looked-up views, so no field is ever null.
   */
  private FragmentLoginSmsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlipper authViewFlipper, @NonNull CheckBox cbProtocol,
      @NonNull EditText etPhone, @NonNull ImageView ivPhoneClear,
      @NonNull SplitEditTextView splitEtSms, @NonNull BLTextView tvGetCode,
      @NonNull AutoLinkStyleTextView tvProtocol, @NonNull TextView tvReceiveSmsCodeTip,
      @NonNull BLTextView tvResendCode, @NonNull TextView tvSendSmsTips) {
    this.rootView = rootView;
    this.authViewFlipper = authViewFlipper;
    this.cbProtocol = cbProtocol;
    this.etPhone = etPhone;
    this.ivPhoneClear = ivPhoneClear;
    this.splitEtSms = splitEtSms;
    this.tvGetCode = tvGetCode;
    this.tvProtocol = tvProtocol;
    this.tvReceiveSmsCodeTip = tvReceiveSmsCodeTip;
    this.tvResendCode = tvResendCode;
    this.tvSendSmsTips = tvSendSmsTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a null parent with no attachment; the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View the layout root, so bind inspects this layout and not the
    // parent; the parent, when given, supplies layout params.
    View root = inflater.inflate(R.layout.fragment_login_sms, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSmsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the error.
    int id;
    // Lookups run in field order and each assigns id first, so after a break id names the first
    // view not found. For example, a missing split_et_sms means four views were already found and
    // the remaining five are never searched. findViewById scans rootView and its descendants, and
    // a view of an incompatible class under a matching id throws ClassCastException on assignment.
    missingId: {
      id = R.id.auth_view_flipper;
      ViewFlipper authViewFlipper = rootView.findViewById(id);
      if (authViewFlipper == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = rootView.findViewById(id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_phone_clear;
      ImageView ivPhoneClear = rootView.findViewById(id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      id = R.id.split_et_sms;
      SplitEditTextView splitEtSms = rootView.findViewById(id);
      if (splitEtSms == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      BLTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      AutoLinkStyleTextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_receive_SMS_code_tip;
      TextView tvReceiveSmsCodeTip = rootView.findViewById(id);
      if (tvReceiveSmsCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_resend_code;
      BLTextView tvResendCode = rootView.findViewById(id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tv_send_SMS_tips;
      TextView tvSendSmsTips = rootView.findViewById(id);
      if (tvSendSmsTips == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout; otherwise
      // ClassCastException is thrown after all child lookups succeed.
      return new FragmentLoginSmsBinding((LinearLayout) rootView, authViewFlipper, cbProtocol,
          etPhone, ivPhoneClear, splitEtSms, tvGetCode, tvProtocol, tvReceiveSmsCodeTip,
          tvResendCode, tvSendSmsTips);
    }
    // Converts the int id to a package:type/entry name so the message reads, for example, as
    // ending in id/tv_send_SMS_tips rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
