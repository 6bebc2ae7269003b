/*
 * Binds activity_login to typed fields under a ConstraintLayout root: a title bar, two text views,
 * two LinearLayout containers, a tip text view and three image views. The inflate overloads create
 * the tree from R.layout.activity_login and hand it to bind. bind resolves nine ids in a fixed
 * order and builds the binding only when all of them are found. The binding holds no state beyond
 * these final view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * Holds the views of activity_login.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Unlike a LinearLayout root, this root is a ConstraintLayout, and getRoot returns that type.
   * bind's cast throws ClassCastException if it is given a root of another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvSmsLogin;

  @NonNull
  public final LinearLayout oneClickLoginLayout;

  @NonNull
  public final TextView oneClickLoginTip;

  @NonNull
  public final ImageView socialJauthLogin;

  @NonNull
  public final ImageView socialQqLogin;

  @NonNull
  public final ImageView socialWechatLogin;

  @NonNull
  public final LinearLayout thirdLoginLayout;

  /**
   * The argument order must match the order in which bind passes its nine found views. Several
   * parameters share a type (four TextViews, three ImageViews, two LinearLayouts), so swapping two
   * of them would still compile but would wire the wrong view to a field.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvAccountLogin, @NonNull TextView tvSmsLogin, @NonNull LinearLayout oneClickLoginLayout, @NonNull TextView oneClickLoginTip, @NonNull ImageView socialJauthLogin, @NonNull ImageView socialQqLogin, @NonNull ImageView socialWechatLogin, @NonNull LinearLayout thirdLoginLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAccountLogin = tvAccountLogin;
    this.tvSmsLogin = tvSmsLogin;
    this.oneClickLoginLayout = oneClickLoginLayout;
    this.oneClickLoginTip = oneClickLoginTip;
    this.socialJauthLogin = socialJauthLogin;
    this.socialQqLogin = socialQqLogin;
    this.socialWechatLogin = socialWechatLogin;
    this.thirdLoginLayout = thirdLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. When it is true, addView is called on
    // parent, and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in field order. For example, if social_qq_login is absent, the first
    // six lookups succeed and id is left at R.id.social_qq_login. The break then jumps straight to
    // the exception naming that id, and social_wechat_login and third_login_layout are never
    // looked up.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account_login;
      TextView tvAccountLogin = rootView.findViewById(id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tv_sms_login;
      TextView tvSmsLogin = rootView.findViewById(id);
      if (tvSmsLogin == null) {
        break missingId;
      }

      id = R.id.one_click_login_layout;
      LinearLayout oneClickLoginLayout = rootView.findViewById(id);
      if (oneClickLoginLayout == null) {
        break missingId;
      }

      id = R.id.one_click_login_tip;
      TextView oneClickLoginTip = rootView.findViewById(id);
      if (oneClickLoginTip == null) {
        break missingId;
      }

      id = R.id.social_jauth_login;
      ImageView socialJauthLogin = rootView.findViewById(id);
      if (socialJauthLogin == null) {
        break missingId;
      }

      id = R.id.social_qq_login;
      ImageView socialQqLogin = rootView.findViewById(id);
      if (socialQqLogin == null) {
        break missingId;
      }

      id = R.id.social_wechat_login;
      ImageView socialWechatLogin = rootView.findViewById(id);
      if (socialWechatLogin == null) {
        break missingId;
      }

      id = R.id.third_login_layout;
      LinearLayout thirdLoginLayout = rootView.findViewById(id);
      if (thirdLoginLayout == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, titleBar, tvAccountLogin, tvSmsLogin, oneClickLoginLayout, oneClickLoginTip, socialJauthLogin, socialQqLogin, socialWechatLogin, thirdLoginLayout);
    }
    // getResourceName maps the int id to its package-qualified name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
