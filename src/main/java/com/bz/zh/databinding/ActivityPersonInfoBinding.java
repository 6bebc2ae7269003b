/*
 * Binds activity_person_info to a title bar, a head ImageView and two text views under a
 * LinearLayout root. The inflate overloads build the tree and pass it to bind, which looks up all
 * four ids in order and returns a binding only when each one is present.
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
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * Holds the views of activity_person_info.
 */
public final class ActivityPersonInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvAlipay;

  /**
   * Private, and reached only through bind after its null checks, so every final field set here is
   * non-null for the lifetime of the binding.
   */
  private ActivityPersonInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ImageView ivHead, @NonNull TextView tvUserName, @NonNull TextView tvAlipay) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivHead = ivHead;
    this.tvUserName = tvUserName;
    this.tvAlipay = tvAlipay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives its own root. When attachToParent is
    // true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_person_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on the view it was looking for. For example, with tv_user_name
    // absent, title_bar and iv_head are found, the break skips tv_alipay and the constructor, and
    // the exception names tv_user_name.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = rootView.findViewById(id);
      if (tvAlipay == null) {
        break missingId;
      }

      return new ActivityPersonInfoBinding((LinearLayout) rootView, titleBar, ivHead, tvUserName, tvAlipay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
