/*
 * Binds the item_close_ia_dialog layout, a CardView root with two material buttons, cancelButton
 * and discardQuestion. Inflating goes through bind, which resolves the cancel button first and the
 * discard button second, then casts the root and builds the holder. The first id it cannot find is
 * reported by resource name in a NullPointerException.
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

public final class ItemCloseIaDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton discardQuestion;

  /**
   * Callers can only obtain an instance through bind, which supplies both buttons after checking
   * each for null.
   */
  private ItemCloseIaDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton discardQuestion) {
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
  public static ItemCloseIaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloseIaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false yields the card with parent-derived layout params
    // instead of the parent.
    View root = inflater.inflate(R.layout.item_close_ia_dialog, parent, false);
    // The flag assumes a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloseIaDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Reaching the return requires both buttons. A missing cancel button means the discard lookup
    // never runs.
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

      // The cast requires the layout root to be a CardView. Another root type throws
      // ClassCastException here.
      return new ItemCloseIaDialogBinding((CardView) rootView, cancelButton, discardQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
