/*
 * Binds the item_close_image_upload_dialog layout, a CardView root holding a cancel button and a
 * discard button, both MaterialButton. Each inflate overload ends in bind. bind finds the two
 * buttons by id in order and builds the holder only when both exist. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldator.google.R;

/**
 * Instances exist only through bind, so both public button fields are always non-null.
 */
public final class ItemCloseImageUploadDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton discardQuestion;

  private ItemCloseImageUploadDialogBinding(@NonNull CardView rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton discardQuestion) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.discardQuestion = discardQuestion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloseImageUploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloseImageUploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. The card is returned unattached so bind
    // sees it directly.
    View root = inflater.inflate(R.layout.item_close_image_upload_dialog, parent, false);
    // When this flag is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloseImageUploadDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Both lookups must succeed to reach the return. A break carries the failing id to the error
    // path below.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.discardQuestion;
      MaterialButton discardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (discardQuestion == null) {
        break missingId;
      }

      return new ItemCloseImageUploadDialogBinding((CardView) rootView, cancelButton,
          discardQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the card has no cancelButton, the message names <package>:id/cancelButton, and
    // discardQuestion is not looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
