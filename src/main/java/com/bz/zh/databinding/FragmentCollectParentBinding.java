/*
 * Binds a fragment layout that has a radio group of filter options and a ViewPager2 under a
 * BLLinearLayout root. inflate creates the tree and calls bind. bind requires four radio buttons,
 * rb0 to rb3, then the radio group and then the pager, in that order, and throws a
 * NullPointerException naming the first one that is absent. Only the group and the pager are kept
 * as public fields.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bz.zh.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRadioButton;

public final class FragmentCollectParentBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final RadioGroup topFilterGroup;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The four radio buttons are accepted but not stored; bind still fails if any of them is missing
   * from the layout.
   */
  private FragmentCollectParentBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLRadioButton rb0, @NonNull BLRadioButton rb1, @NonNull BLRadioButton rb2,
      @NonNull BLRadioButton rb3, @NonNull RadioGroup topFilterGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.topFilterGroup = topFilterGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; when attachToParent is true the root is added
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_collect_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectParentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id set to the failed id, so the error reports the
    // first missing view.
    missingId: {
      id = R.id.rb0;
      BLRadioButton rb0 = rootView.findViewById(id);
      if (rb0 == null) {
        break missingId;
      }

      id = R.id.rb1;
      BLRadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      BLRadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      BLRadioButton rb3 = rootView.findViewById(id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rg_top_filter;
      RadioGroup topFilterGroup = rootView.findViewById(id);
      if (topFilterGroup == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a BLLinearLayout; a plain LinearLayout root would throw
      // ClassCastException at this cast.
      return new FragmentCollectParentBinding((BLLinearLayout) rootView, rb0, rb1, rb2, rb3,
          topFilterGroup, pager);
    }
    // For example, if rb2 is missing, rb0 and rb1 pass, the break leaves id at R.id.rb2, and the
    // message ends with id/rb2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
