/*
 * Wraps the inflated dialog_order_filter tree and the three views in it that callers use. Both
 * inflate methods create the views and pass the root to bind. bind looks each view up by id in a
 * fixed order and calls the private constructor only after all are found, so every instance holds
 * four non-null references. A layout lacking one of the ids fails in bind with a
 * NullPointerException that names that id.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for dialog_order_filter: the two filter switches and the confirm button.
 */
public final class DialogOrderFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox filterOneCheck;

  @NonNull
  public final CheckBox filterTwoCheck;

  @NonNull
  public final TextView confirmText;

  private DialogOrderFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox filterOneCheck,
      @NonNull CheckBox filterTwoCheck,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.filterOneCheck = filterOneCheck;
    this.filterTwoCheck = filterTwoCheck;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is left to the next step, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_order_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderFilterBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.cb_filter_one;
      CheckBox filterOneCheck = rootView.findViewById(id);
      if (filterOneCheck == null) {
        break missingId;
      }

      id = R.id.cb_filter_two;
      CheckBox filterTwoCheck = rootView.findViewById(id);
      if (filterTwoCheck == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogOrderFilterBinding((LinearLayout) rootView, filterOneCheck, filterTwoCheck, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
