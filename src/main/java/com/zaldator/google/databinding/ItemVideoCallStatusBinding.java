/*
 * Holds typed references to the video-call status item's two text views and a LinearLayout, with a
 * RelativeLayout root. inflate passes the inflated root to bind, which checks ll_txt, txt_info and
 * txt_time in order and throws on the first one absent. itemVideoCall is not looked up: it is the
 * root view itself, so it and getRoot() return the same object.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemVideoCallStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemVideoCall;

  @NonNull
  public final LinearLayout llTxt;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtTime;

  private ItemVideoCallStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemVideoCall, @NonNull LinearLayout llTxt,
      @NonNull TextView txtInfo, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.itemVideoCall = itemVideoCall;
    this.llTxt = llTxt;
    this.txtInfo = txtInfo;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCallStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCallStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_video_call_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCallStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    missingId: {
      // The root is cast rather than searched for, since the root is not among its own
      // descendants. A non-RelativeLayout root throws ClassCastException here, before any lookup.
      RelativeLayout itemVideoCall = (RelativeLayout) rootView;

      id = R.id.ll_txt;
      LinearLayout llTxt = ViewBindings.findChildViewById(rootView, id);
      if (llTxt == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      return new ItemVideoCallStatusBinding((RelativeLayout) rootView, itemVideoCall, llTxt,
          txtInfo, txtTime);
    }
    // Reached only by break. For example, if txt_info is absent, id holds R.id.txt_info and
    // txt_time is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
