/*
 * Binds the order detail help-status layout, whose root is a BLLinearLayout, to typed references
 * for a countdown timer, an extend-time row and several status panels with their hint texts.
 * inflate creates the tree and passes its root to bind. bind resolves each id under the root in a
 * fixed order and returns a binding only when all are found; otherwise it throws, naming the first
 * missing id. The root is exposed both through getRoot and through the rootLayout field, which
 * refer to the same object.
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
import com.bz.zh.widget.CountDownTimerWidget;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;

public final class FragmentOrderDetailHzHelpBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final CountDownTimerWidget countDownTimer;

  @NonNull
  public final LinearLayout extendTimeLayout;

  @NonNull
  public final BLRelativeLayout helpEndLayout;

  @NonNull
  public final BLRelativeLayout helpIngLayout;

  @NonNull
  public final BLRelativeLayout helpNoneLayout;

  @NonNull
  public final BLRelativeLayout helpStartLayout;

  @NonNull
  public final TextView endHint;

  @NonNull
  public final TextView extendTime;

  @NonNull
  public final BLTextView helpStart;

  @NonNull
  public final TextView helperNone;

  @NonNull
  public final TextView ingText1;

  /**
   * Same object as rootView: bind does not look it up by id but casts the root itself, so it can
   * never be missing.
   */
  @NonNull
  public final BLLinearLayout rootLayout;

  @NonNull
  public final TextView startHint;

  /**
   * Parameters follow bind's lookup order, and the root is passed twice, once as rootView and once
   * as rootLayout; several neighbouring parameters share a type, so swapped arguments still
   * compile.
   */
  private FragmentOrderDetailHzHelpBinding(@NonNull BLLinearLayout rootView,
      @NonNull CountDownTimerWidget countDownTimer, @NonNull LinearLayout extendTimeLayout,
      @NonNull BLRelativeLayout helpEndLayout, @NonNull BLRelativeLayout helpIngLayout,
      @NonNull BLRelativeLayout helpNoneLayout, @NonNull BLRelativeLayout helpStartLayout,
      @NonNull BLLinearLayout rootLayout, @NonNull TextView endHint, @NonNull TextView extendTime,
      @NonNull BLTextView helpStart, @NonNull TextView helperNone, @NonNull TextView ingText1,
      @NonNull TextView startHint) {
    this.rootView = rootView;
    this.countDownTimer = countDownTimer;
    this.extendTimeLayout = extendTimeLayout;
    this.helpEndLayout = helpEndLayout;
    this.helpIngLayout = helpIngLayout;
    this.helpNoneLayout = helpNoneLayout;
    this.helpStartLayout = helpStartLayout;
    this.endHint = endHint;
    this.extendTime = extendTime;
    this.helpStart = helpStart;
    this.helperNone = helperNone;
    this.ingText1 = ingText1;
    this.rootLayout = rootLayout;
    this.startHint = startHint;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailHzHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailHzHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so root is the inflated
    // layout itself; a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_order_detail_hz_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailHzHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      // The first six lookups run before the root is cast, so a wrong root type is only noticed
      // once they pass, while a missing ctw_time is reported first.
      id = R.id.ctw_time;
      CountDownTimerWidget countDownTimer = rootView.findViewById(id);
      if (countDownTimer == null) {
        break missingId;
      }

      id = R.id.ll_extend_time;
      LinearLayout extendTimeLayout = rootView.findViewById(id);
      if (extendTimeLayout == null) {
        break missingId;
      }

      id = R.id.rl_help_end;
      BLRelativeLayout helpEndLayout = rootView.findViewById(id);
      if (helpEndLayout == null) {
        break missingId;
      }

      id = R.id.rl_help_ing;
      BLRelativeLayout helpIngLayout = rootView.findViewById(id);
      if (helpIngLayout == null) {
        break missingId;
      }

      id = R.id.rl_help_none;
      BLRelativeLayout helpNoneLayout = rootView.findViewById(id);
      if (helpNoneLayout == null) {
        break missingId;
      }

      id = R.id.rl_help_start;
      BLRelativeLayout helpStartLayout = rootView.findViewById(id);
      if (helpStartLayout == null) {
        break missingId;
      }

      // Casting here throws ClassCastException, not the missing-view error, if the layout's root
      // is not a BLLinearLayout.
      BLLinearLayout rootLayout = (BLLinearLayout) rootView;

      id = R.id.tv_end_hint;
      TextView endHint = rootView.findViewById(id);
      if (endHint == null) {
        break missingId;
      }

      id = R.id.tv_extend_time;
      TextView extendTime = rootView.findViewById(id);
      if (extendTime == null) {
        break missingId;
      }

      id = R.id.tv_help_start;
      BLTextView helpStart = rootView.findViewById(id);
      if (helpStart == null) {
        break missingId;
      }

      id = R.id.tv_helper_none;
      TextView helperNone = rootView.findViewById(id);
      if (helperNone == null) {
        break missingId;
      }

      id = R.id.tv_ing_t1;
      TextView ingText1 = rootView.findViewById(id);
      if (ingText1 == null) {
        break missingId;
      }

      id = R.id.tv_start_hint;
      TextView startHint = rootView.findViewById(id);
      if (startHint == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and the rootLayout slots, which is why getRoot and the
      // rootLayout field return the same view.
      return new FragmentOrderDetailHzHelpBinding(rootLayout, countDownTimer,
          extendTimeLayout, helpEndLayout, helpIngLayout, helpNoneLayout, helpStartLayout,
          rootLayout, endHint, extendTime, helpStart, helperNone, ingText1, startHint);
    }
    // Every break follows an assignment to id, so the message names the first id in the sequence
    // above that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
