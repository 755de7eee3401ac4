/*
 * Binds the item_free_phone_calls_tooltip layout. Three required children are found by id under a
 * RelativeLayout root, and the root itself is exposed a second time as tootltipContainer. bind
 * builds the immutable instance only when all three lookups succeed; otherwise it throws naming
 * the first missing id.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemFreePhoneCallsTooltipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final TextView tootipText;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final RelativeLayout tootltipContainer;

  private ItemFreePhoneCallsTooltipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeIcon, @NonNull Button requestButton, @NonNull TextView tootipText,
      @NonNull RelativeLayout tootltipContainer) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.requestButton = requestButton;
    this.tootipText = tootipText;
    this.tootltipContainer = tootltipContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreePhoneCallsTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreePhoneCallsTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes only the root's layout params. Attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_free_phone_calls_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreePhoneCallsTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.request_button;
      Button requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      // Last lookup. If only tootip_text is missing, the close icon and request button already
      // found are discarded and the message names tootip_text.
      id = R.id.tootip_text;
      TextView tootipText = ViewBindings.findChildViewById(rootView, id);
      if (tootipText == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so missing children are reported before a wrong root type
      // raises ClassCastException.
      RelativeLayout tootltipContainer = (RelativeLayout) rootView;

      return new ItemFreePhoneCallsTooltipBinding((RelativeLayout) rootView, closeIcon,
          requestButton, tootipText, tootltipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
