/*
 * Binds the splash layout's ConstraintLayout root and four views, and keeps only launchImage and
 * adClickText as public fields. inflate creates the layout and calls bind. bind checks
 * img_launcher, iv_launch, tv_ad_click and tv_title in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.noober.background.view.BLTextView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView launchImage;

  @NonNull
  public final BLTextView adClickText;

  /**
   * launcherImage and titleImage are passed in but not stored, so binding still fails if either is
   * removed from the layout.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView launcherImage, @NonNull ImageView launchImage,
      @NonNull BLTextView adClickText, @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.launchImage = launchImage;
    this.adClickText = adClickText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added to parent
    // afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, with id holding the id that was not found.
    missingId: {
      id = R.id.img_launcher;
      ImageView launcherImage = rootView.findViewById(id);
      if (launcherImage == null) {
        break missingId;
      }

      id = R.id.iv_launch;
      ImageView launchImage = rootView.findViewById(id);
      if (launchImage == null) {
        break missingId;
      }

      id = R.id.tv_ad_click;
      BLTextView adClickText = rootView.findViewById(id);
      if (adClickText == null) {
        break missingId;
      }

      // tv_title is read as an ImageView, so the layout must declare an image view under this id;
      // a TextView here would throw ClassCastException.
      id = R.id.tv_title;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, launcherImage, launchImage,
          adClickText, titleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
