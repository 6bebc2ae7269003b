/*
 * Binds activity_web. After inflation, bind finds the bar container ll_title_bar, then iv_back,
 * tv_title and web_view, and stops at the first one absent. titleBar here is a plain LinearLayout,
 * not the TitleBar widget. A failed lookup throws NullPointerException with the id's resource
 * name; success wraps the four views and the LinearLayout root.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for activity_web: a title bar over a WebView.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from ll_title_bar. iv_back and tv_title are looked up from the whole root, not from
   * inside this bar.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, and it passes non-null views.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleBar,
      @NonNull ImageView backImage, @NonNull TextView titleText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.backImage = backImage;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root and not parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception names the first view that is absent.
    int id;
    missingId: {
      id = R.id.ll_title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // findViewById on rootView searches the whole tree, so iv_back can sit inside the bar or
      // anywhere else under the root.
      id = R.id.iv_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Example: with web_view absent, id is R.id.web_view when the break runs, and the message
      // ends in id/web_view.
      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, titleBar, backImage, titleText,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
