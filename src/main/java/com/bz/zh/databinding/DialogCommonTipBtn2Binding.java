/*
 * Turns dialog_common_tip_btn2 into a holder of its title, message and two button texts. inflate
 * builds the layout, and bind looks up tv_title, tv_message, tv_left and tv_right in that order.
 * The first one absent stops the lookups and is reported by name in a NullPointerException. All
 * four are TextView, and the root must be a LinearLayout.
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

/**
 * View references for dialog_common_tip_btn2: title, message and the left and right buttons.
 */
public final class DialogCommonTipBtn2Binding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  /**
   * Private so a binding exists only after bind has checked each view.
   */
  private DialogCommonTipBtn2Binding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView leftText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipBtn2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipBtn2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for LayoutParams only. Attaching through the inflater would make it return
    // parent instead of the layout root.
    View root = inflater.inflate(R.layout.dialog_common_tip_btn2, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipBtn2Binding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Example: if tv_left is missing, id holds R.id.tv_left at the break and tv_right is never
      // looked up, so only the first missing view is reported.
      id = R.id.tv_left;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a LinearLayout.
      return new DialogCommonTipBtn2Binding((LinearLayout) rootView, titleText, messageText,
          leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
