/*
 * Binds dialog_free_main_game. inflate builds it, and bind finds iv_close, tv_title, iv_game and
 * tv_play, in that order, below a LinearLayout root. The first absent id ends the lookups with a
 * NullPointerException that names it, so a binding always carries four non-null views.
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

/**
 * View references for dialog_free_main_game: the free-play offer with its image and play button.
 */
public final class DialogFreeMainGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView playText;

  /**
   * Called only from bind, after all four lookups succeed.
   */
  private DialogFreeMainGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull TextView titleText, @NonNull ImageView gameImage, @NonNull TextView playText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.titleText = titleText;
    this.gameImage = gameImage;
    this.playText = playText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeMainGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeMainGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root; parent only shapes LayoutParams.
    View root = inflater.inflate(R.layout.dialog_free_main_game, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeMainGameBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // gameImage and closeImage are both ImageView, so only their ids keep them apart; swapping
      // the ids would swap the fields with no error.
      id = R.id.iv_game;
      ImageView gameImage = rootView.findViewById(id);
      if (gameImage == null) {
        break missingId;
      }

      // Example: when iv_game exists but tv_play does not, id is R.id.tv_play at the break and the
      // message names it.
      id = R.id.tv_play;
      TextView playText = rootView.findViewById(id);
      if (playText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new DialogFreeMainGameBinding((LinearLayout) rootView, closeImage, titleText,
          gameImage, playText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
