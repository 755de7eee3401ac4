/*
 * Binds the item_close_chatbot_dialog layout, a CardView holding two material buttons: a cancel
 * button and a discard button. The inflate overloads create the card and pass it to bind. bind
 * finds cancelButton and then discardQuestion, so an instance always holds both, and a missing
 * button stops construction with a NullPointerException naming its id.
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

public final class ItemCloseChatbotDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton discardQuestion;

  /**
   * The constructor is private, so bind is the only caller, and it passes only buttons it has
   * confirmed are non-null.
   */
  private ItemCloseChatbotDialogBinding(@NonNull CardView rootView,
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
  public static ItemCloseChatbotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloseChatbotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated with parent for layout params but left unattached, so the returned view
    // is the card itself.
    View root = inflater.inflate(R.layout.item_close_chatbot_dialog, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloseChatbotDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The two lookups run in a fixed order. A null at either one breaks to the error path with id
    // set to that button.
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

      return new ItemCloseChatbotDialogBinding((CardView) rootView, cancelButton, discardQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only discardQuestion is missing, the message reads "Missing required view with ID:
    // <package>:id/discardQuestion".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
