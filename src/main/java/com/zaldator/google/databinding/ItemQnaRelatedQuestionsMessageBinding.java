/*
 * Binds the item_qna_related_questions_message layout: a ConstraintLayout root with two required
 * TextViews, read_related_questions and textView. inflate builds the tree and hands its root to
 * bind, or bind is called on an existing tree. bind looks up both children and either returns a
 * binding that holds all three views or throws a NullPointerException naming the id it could not
 * find.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemQnaRelatedQuestionsMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView readRelatedQuestions;

  @NonNull
  public final TextView textView;

  /**
   * Private; only bind creates instances, once both text views are found.
   */
  private ItemQnaRelatedQuestionsMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView readRelatedQuestions, @NonNull TextView textView) {
    this.rootView = rootView;
    this.readRelatedQuestions = readRelatedQuestions;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaRelatedQuestionsMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaRelatedQuestionsMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching waits for the flag check. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_qna_related_questions_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaRelatedQuestionsMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, so if read_related_questions is missing, textView is never checked and
    // id still names the first one.
    missingId: {
      id = R.id.read_related_questions;
      TextView readRelatedQuestions = ViewBindings.findChildViewById(rootView, id);
      if (readRelatedQuestions == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new ItemQnaRelatedQuestionsMessageBinding((ConstraintLayout) rootView,
          readRelatedQuestions, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
