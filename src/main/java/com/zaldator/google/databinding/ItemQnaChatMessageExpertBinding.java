/*
 * Binds the item_qna_chat_message_expert layout, a LinearLayout root with an avatar, title and
 * message text views, a ComposeView and two nested LinearLayouts. inflate builds the tree and
 * calls bind, which looks up six children by ID and reuses the root for the seventh field. If any
 * lookup comes back null, bind throws with that view's resource name rather than returning a
 * binding.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemQnaChatMessageExpertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout qnaAnswerRate;

  @NonNull
  public final ImageView qnaExpertAvatar;

  @NonNull
  public final LinearLayout qnaLayoutMessageExpert;

  @NonNull
  public final TextView qnaMessageExpert;

  @NonNull
  public final ComposeView qnaMessageExpertImage;

  @NonNull
  public final LinearLayout qnaResponse;

  @NonNull
  public final TextView qnaTitleExpert;

  private ItemQnaChatMessageExpertBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout qnaAnswerRate, @NonNull ImageView qnaExpertAvatar,
      @NonNull LinearLayout qnaLayoutMessageExpert, @NonNull TextView qnaMessageExpert,
      @NonNull ComposeView qnaMessageExpertImage, @NonNull LinearLayout qnaResponse,
      @NonNull TextView qnaTitleExpert) {
    this.rootView = rootView;
    this.qnaAnswerRate = qnaAnswerRate;
    this.qnaExpertAvatar = qnaExpertAvatar;
    this.qnaLayoutMessageExpert = qnaLayoutMessageExpert;
    this.qnaMessageExpert = qnaMessageExpert;
    this.qnaMessageExpertImage = qnaMessageExpertImage;
    this.qnaResponse = qnaResponse;
    this.qnaTitleExpert = qnaTitleExpert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaChatMessageExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaChatMessageExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does it when asked, so a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_qna_chat_message_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaChatMessageExpertBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // id is updated before each search. For example, a missing qna_message_expert_image breaks
    // with id equal to that ID, skipping qna_response and qna_title_expert.
    missingId: {
      id = R.id.qna_answer_rate;
      LinearLayout qnaAnswerRate = ViewBindings.findChildViewById(rootView, id);
      if (qnaAnswerRate == null) {
        break missingId;
      }

      id = R.id.qna_expert_avatar;
      ImageView qnaExpertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (qnaExpertAvatar == null) {
        break missingId;
      }

      // Not a lookup: qnaLayoutMessageExpert is the root view cast directly, so it is the same
      // object getRoot returns, and id keeps its previous value. A root that is not a LinearLayout
      // fails this cast with ClassCastException before the remaining lookups run.
      LinearLayout qnaLayoutMessageExpert = (LinearLayout) rootView;

      id = R.id.qna_message_expert;
      TextView qnaMessageExpert = ViewBindings.findChildViewById(rootView, id);
      if (qnaMessageExpert == null) {
        break missingId;
      }

      id = R.id.qna_message_expert_image;
      ComposeView qnaMessageExpertImage = ViewBindings.findChildViewById(rootView, id);
      if (qnaMessageExpertImage == null) {
        break missingId;
      }

      id = R.id.qna_response;
      LinearLayout qnaResponse = ViewBindings.findChildViewById(rootView, id);
      if (qnaResponse == null) {
        break missingId;
      }

      id = R.id.qna_title_expert;
      TextView qnaTitleExpert = ViewBindings.findChildViewById(rootView, id);
      if (qnaTitleExpert == null) {
        break missingId;
      }

      // rootView and qnaLayoutMessageExpert are the same instance, passed twice to the
      // constructor.
      return new ItemQnaChatMessageExpertBinding((LinearLayout) rootView, qnaAnswerRate,
          qnaExpertAvatar, qnaLayoutMessageExpert, qnaMessageExpert, qnaMessageExpertImage,
          qnaResponse, qnaTitleExpert);
    }
    // The qnaLayoutMessageExpert field has no lookup, so only the six searched IDs can appear in
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
