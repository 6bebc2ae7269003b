/*
 * Binds activity_red_packet. inflate creates the LinearLayout tree, and bind finds title_bar and
 * then rv_red_packet inside it, failing on the first one that is absent. A successful bind keeps
 * three references, and the root is reachable only through getRoot.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;
import com.bz.zh.widget.titilebar.TitleBar;

/**
 * Holds the views of activity_red_packet.
 */
public final class ActivityRedPacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView rvRedPacket;

  /**
   * Reached only from bind, so each field is non-null once a binding exists.
   */
  private ActivityRedPacketBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull RecyclerView rvRedPacket) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rvRedPacket = rvRedPacket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's LayoutParams. The add happens below so that the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_red_packet, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPacketBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. For example, if title_bar is found but rv_red_packet is absent,
    // id is still R.id.rv_red_packet after the break.
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rv_red_packet;
      RecyclerView rvRedPacket = rootView.findViewById(id);
      if (rvRedPacket == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityRedPacketBinding((LinearLayout) rootView, titleBar, rvRedPacket);
    }
    // getResourceName gives the package:type/entry form, so in the case above the message ends in
    // id/rv_red_packet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
