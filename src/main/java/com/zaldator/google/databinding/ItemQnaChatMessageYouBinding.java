/*
 * Binds the item_qna_chat_message_you layout, a LinearLayout root with two ComposeViews and two
 * text views. inflate builds the tree and passes the root to bind. bind searches four children by
 * ID and fills the fifth field with the root itself; a missing child makes bind throw with its
 * ID's name.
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

public final class ItemQnaChatMessageYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView qnaComposeMessage;

  @NonNull
  public final LinearLayout qnaLayoutMessageYou;

  @NonNull
  public final TextView qnaMessage;

  @NonNull
  public final ComposeView qnaMessageImage;

  @NonNull
  public final TextView qnaTitle;

  private ItemQnaChatMessageYouBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView qnaComposeMessage, @NonNull LinearLayout qnaLayoutMessageYou,
      @NonNull TextView qnaMessage, @NonNull ComposeView qnaMessageImage,
      @NonNull TextView qnaTitle) {
    this.rootView = rootView;
    this.qnaComposeMessage = qnaComposeMessage;
    this.qnaLayoutMessageYou = qnaLayoutMessageYou;
    this.qnaMessage = qnaMessage;
    this.qnaMessageImage = qnaMessageImage;
    this.qnaTitle = qnaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaChatMessageYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaChatMessageYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. addView below performs it only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_qna_chat_message_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaChatMessageYouBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // A break exits with id still holding the ID just searched, for example R.id.qna_message when
    // that view is absent.
    missingId: {
      id = R.id.qna_compose_message;
      ComposeView qnaComposeMessage = ViewBindings.findChildViewById(rootView, id);
      if (qnaComposeMessage == null) {
        break missingId;
      }

      // The root doubles as qnaLayoutMessageYou with no search, so this field and getRoot refer to
      // one view. The cast throws ClassCastException for a non-LinearLayout root before
      // qna_message is searched.
      LinearLayout qnaLayoutMessageYou = (LinearLayout) rootView;

      id = R.id.qna_message;
      TextView qnaMessage = ViewBindings.findChildViewById(rootView, id);
      if (qnaMessage == null) {
        break missingId;
      }

      id = R.id.qna_message_image;
      ComposeView qnaMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (qnaMessageImage == null) {
        break missingId;
      }

      id = R.id.qna_title;
      TextView qnaTitle = ViewBindings.findChildViewById(rootView, id);
      if (qnaTitle == null) {
        break missingId;
      }

      // The root is cast again here, but it already passed the same cast above, so this one cannot
      // fail.
      return new ItemQnaChatMessageYouBinding((LinearLayout) rootView, qnaComposeMessage,
          qnaLayoutMessageYou, qnaMessage, qnaMessageImage, qnaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
