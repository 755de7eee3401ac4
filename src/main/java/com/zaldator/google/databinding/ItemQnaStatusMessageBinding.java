/*
 * Binds the item_qna_status_message layout: a LinearLayout root holding a ComposeView and a
 * TextView, both required. inflate builds the tree from the layout and passes the root to bind, or
 * bind runs on an existing tree. bind finds each child by id, in order. It returns a binding only
 * when both are present and otherwise throws a NullPointerException naming the missing id.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemQnaStatusMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView found by id like any other view; the binding only holds the reference and sets
   * no content on it.
   */
  @NonNull
  public final ComposeView customStatusView;

  @NonNull
  public final TextView qnaStatusMessageText;

  /**
   * Private, so every instance comes from bind with both children already found.
   */
  private ItemQnaStatusMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView customStatusView, @NonNull TextView qnaStatusMessageText) {
    this.rootView = rootView;
    this.customStatusView = customStatusView;
    this.qnaStatusMessageText = qnaStatusMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaStatusMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaStatusMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches when asked, and it needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.item_qna_status_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaStatusMessageBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if custom_status_view is absent, qna_status_message_text is
    // never looked up, and id keeps the first id.
    missingId: {
      id = R.id.custom_status_view;
      ComposeView customStatusView = ViewBindings.findChildViewById(rootView, id);
      if (customStatusView == null) {
        break missingId;
      }

      id = R.id.qna_status_message_text;
      TextView qnaStatusMessageText = ViewBindings.findChildViewById(rootView, id);
      if (qnaStatusMessageText == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, so a missing child is reported before a wrong
      // root type.
      return new ItemQnaStatusMessageBinding((LinearLayout) rootView, customStatusView,
          qnaStatusMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
