/*
 * Binds the activity_jv_auth layout to typed fields: a title bar and two text views under a
 * LinearLayout root. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required view by id and either returns a binding holding all of them or throws, naming the
 * first id it could not find.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * Holds the views of activity_jv_auth.
 */
public final class ActivityJvAuthBinding implements ViewBinding {
  /**
   * This is the layout's outermost view, and getRoot returns it. bind casts the view it is given
   * to LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView tvOtherLogin;

  private ActivityJvAuthBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView btnLogin, @NonNull TextView tvOtherLogin) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnLogin = btnLogin;
    this.tvOtherLogin = tvOtherLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJvAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJvAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root rather than
    // parent, while parent still lends its layout params. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_jv_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJvAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = rootView.findViewById(id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      return new ActivityJvAuthBinding((LinearLayout) rootView, titleBar, btnLogin, tvOtherLogin);
    }
    // Turns the failing int id back into its resource name, so the message shows a readable view
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
