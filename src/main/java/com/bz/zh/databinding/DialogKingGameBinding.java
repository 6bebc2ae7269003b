/*
 * Binds dialog_king_game, which needs a FrameLayout root holding web_view and iv_close. inflate
 * builds the tree and passes its root to bind. bind checks web_view first, then iv_close, and
 * throws NullPointerException naming the first one absent.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for dialog_king_game: the activity page and its close button.
 */
public final class DialogKingGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Only bind calls this, with both views non-null.
   */
  private DialogKingGameBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull
      ImageView closeImage) {
    this.rootView = rootView;
    this.webView = webView;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKingGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflater returns the layout root and not parent.
    View root = inflater.inflate(R.layout.dialog_king_game, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKingGameBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only once web_view exists. A missing iv_close leaves id at R.id.iv_close for the
      // message.
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // ClassCastException if the root is not a FrameLayout.
      return new DialogKingGameBinding((FrameLayout) rootView, webView, closeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
