/*
 * Binds dialog_fl_guide, whose root must be a FrameLayout. bind looks up ll_content before
 * iv_close and throws NullPointerException naming the first one absent. Otherwise both views are
 * kept with the root.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for dialog_fl_guide: the tutorial's content and the close button.
 */
public final class DialogFlGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Takes llContent before closeImage, the reverse of the field order. Its only caller, bind,
   * passes them in this argument order.
   */
  private DialogFlGuideBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflater returns the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_fl_guide, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlGuideBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // Reached only when ll_content exists. If iv_close is then missing, id is R.id.iv_close at
      // the break.
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // ClassCastException unless the root is a FrameLayout.
      return new DialogFlGuideBinding((FrameLayout) rootView, llContent, closeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
