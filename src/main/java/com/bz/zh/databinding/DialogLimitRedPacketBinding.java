/*
 * Binds dialog_limit_red_packet. bind finds rv_red_packet, then iv_close, under a LinearLayout
 * root and stops at the first one absent. A missing view raises a NullPointerException that names
 * its id; success keeps both references.
 */
package com.bz.zh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bz.zh.R;

/**
 * View references for dialog_limit_red_packet: the newcomer's red-packet list and its close button.
 */
public final class DialogLimitRedPacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRedPacket;

  @NonNull
  public final ImageView closeImage;

  /**
   * Private; bind supplies the two views after checking them.
   */
  private DialogLimitRedPacketBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRedPacket,
      @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.rvRedPacket = rvRedPacket;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are dropped at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_limit_red_packet, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitRedPacketBinding bind(@NonNull View rootView) {
    // Tracks the id last tried, so the code after the block can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.rv_red_packet;
      RecyclerView rvRedPacket = rootView.findViewById(id);
      if (rvRedPacket == null) {
        break missingId;
      }

      // Example: if rv_red_packet is found and iv_close is missing, id is R.id.iv_close at the
      // break and the message ends in id/iv_close.
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DialogLimitRedPacketBinding((LinearLayout) rootView, rvRedPacket, closeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
