/*
 * Binds the related-questions chat layout into typed fields: a ListView, a ComposeView placed in
 * the toolbar slot, and a RelativeLayout child. Inflation and binding always end in bind, which
 * checks each required child in a fixed order and throws with the resource name of the first one
 * missing. A successful bind holds references to all three children plus the root.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentRelatedQuestionsChatBinding implements ViewBinding {
  /**
   * The LinearLayout root of the layout. This is a different view from relatedQuestionRoot, which
   * bind finds by id below the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView qnaList;

  @NonNull
  public final ComposeView relatedQuestionChatToolbar;

  @NonNull
  public final RelativeLayout relatedQuestionRoot;

  private FragmentRelatedQuestionsChatBinding(@NonNull LinearLayout rootView,
      @NonNull ListView qnaList, @NonNull ComposeView relatedQuestionChatToolbar,
      @NonNull RelativeLayout relatedQuestionRoot) {
    this.rootView = rootView;
    this.qnaList = qnaList;
    this.relatedQuestionChatToolbar = relatedQuestionChatToolbar;
    this.relatedQuestionRoot = relatedQuestionRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelatedQuestionsChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelatedQuestionsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches afterwards, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_related_questions_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedQuestionsChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks here with id set to the view that was not found. Only the return
    // statement leaves the block normally.
    missingId: {
      id = R.id.qna_list;
      ListView qnaList = ViewBindings.findChildViewById(rootView, id);
      if (qnaList == null) {
        break missingId;
      }

      id = R.id.relatedQuestionChatToolbar;
      // findChildViewById is generic, so the ComposeView type comes from this assignment. A child
      // with this id but another class throws ClassCastException.
      ComposeView relatedQuestionChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (relatedQuestionChatToolbar == null) {
        break missingId;
      }

      id = R.id.related_question_root;
      RelativeLayout relatedQuestionRoot = ViewBindings.findChildViewById(rootView, id);
      if (relatedQuestionRoot == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new FragmentRelatedQuestionsChatBinding((LinearLayout) rootView, qnaList,
          relatedQuestionChatToolbar, relatedQuestionRoot);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
