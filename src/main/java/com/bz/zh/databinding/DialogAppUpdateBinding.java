/*
 * Binds the app-update dialog layout: a close image, description and version texts, and a progress
 * text under a LinearLayout root. Callers either use inflate, which passes the new root to bind,
 * or bind an existing root directly. bind resolves the four ids in order, and each found view
 * becomes a public field. The first absent id ends binding with a NullPointerException that names
 * it.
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
import com.noober.background.view.BLTextView;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final BLTextView progressText;

  @NonNull
  public final TextView versionText;

  /**
   * Unlike the screen bindings here, this one stores every view bind finds, so each lookup has a
   * matching field.
   */
  private DialogAppUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull TextView descText, @NonNull BLTextView progressText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.descText = descText;
    this.progressText = progressText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the branch below; parent, when present, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the constructor call and reaches the throw, with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.img_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      BLTextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The dialog root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogAppUpdateBinding((LinearLayout) rootView, closeImage, descText,
          progressText, versionText);
    }
    // For example, if only tv_progress is missing, img_close and tv_desc pass and id is left at
    // R.id.tv_progress, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
