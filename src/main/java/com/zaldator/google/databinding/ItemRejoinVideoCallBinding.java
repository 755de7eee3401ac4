/*
 * Holds typed references to the child views of the rejoin-video-call item layout alongside its
 * RelativeLayout root. Both inflate overloads end in bind, which can also be called on a view
 * inflated elsewhere. bind looks up each required child and throws before construction if any is
 * absent, so every public field is non-null.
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

public final class ItemRejoinVideoCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAcceptVideoCall;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llTxt;

  private ItemRejoinVideoCallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAcceptVideoCall, @NonNull View divider,
      @NonNull LinearLayout llTxt) {
    this.rootView = rootView;
    this.btnAcceptVideoCall = btnAcceptVideoCall;
    this.divider = divider;
    this.llTxt = llTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRejoinVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters from the layout file are not resolved
    // against any container, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRejoinVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than the parent, which is
    // what bind needs. Attaching happens afterwards, and parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_rejoin_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRejoinVideoCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    missingId: {
      id = R.id.btn_accept_video_call;
      TextView btnAcceptVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptVideoCall == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_txt;
      LinearLayout llTxt = ViewBindings.findChildViewById(rootView, id);
      if (llTxt == null) {
        break missingId;
      }

      return new ItemRejoinVideoCallBinding((RelativeLayout) rootView, btnAcceptVideoCall, divider,
          llTxt);
    }
    // Reached only through a break, with id holding the first missing view in lookup order, e.g.
    // R.id.divider when the button is found but the divider is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
