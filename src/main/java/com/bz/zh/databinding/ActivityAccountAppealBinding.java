/*
 * Typed references to a title bar, phone and content inputs, and a submit text view. inflate
 * creates the view tree and passes it to bind. bind looks up each required id in order and either
 * returns a binding holding all four views or throws, naming the first id it could not find.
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
 * Holds the views of activity_account_appeal.
 */
public final class ActivityAccountAppealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView btnSubmit;

  private ActivityAccountAppealBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull EditText etPhone, @NonNull EditText etContent, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etPhone = etPhone;
    this.etContent = etContent;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container is available to resolve the root's XML layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so bind sees the same tree in both cases; when asked, attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_account_appeal, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAppealBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still set
    // to the lookup that failed.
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

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new ActivityAccountAppealBinding((LinearLayout) rootView, titleBar, etPhone, etContent, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if et_content is absent, the first two lookups succeed and the message ends
    // with that view's resource name, in the form package:id/et_content.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
