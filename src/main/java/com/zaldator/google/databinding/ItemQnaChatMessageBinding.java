/*
 * Binds the item_qna_chat_message layout, a LinearLayout root holding two Compose host views.
 * inflate builds the tree and calls bind, which finds both ComposeViews by ID. bind throws naming
 * the first one missing, so a returned binding always has both.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemQnaChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the first lookup in bind, and never null once a binding exists.
   */
  @NonNull
  public final ComposeView pearlComposeView;

  @NonNull
  public final ComposeView psStatusComposeView;

  private ItemQnaChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView pearlComposeView, @NonNull ComposeView psStatusComposeView) {
    this.rootView = rootView;
    this.pearlComposeView = pearlComposeView;
    this.psStatusComposeView = psStatusComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is done separately below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_qna_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaChatMessageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // Lookups run pearl_composeView, then psStatusComposeView. If the first is missing, the second
    // is never searched.
    missingId: {
      id = R.id.pearl_composeView;
      ComposeView pearlComposeView = ViewBindings.findChildViewById(rootView, id);
      if (pearlComposeView == null) {
        break missingId;
      }

      id = R.id.psStatusComposeView;
      ComposeView psStatusComposeView = ViewBindings.findChildViewById(rootView, id);
      if (psStatusComposeView == null) {
        break missingId;
      }

      return new ItemQnaChatMessageBinding((LinearLayout) rootView, pearlComposeView,
          psStatusComposeView);
    }
    // Only a failed lookup reaches here, with id set to the view that was not found; that ID is
    // turned into its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
