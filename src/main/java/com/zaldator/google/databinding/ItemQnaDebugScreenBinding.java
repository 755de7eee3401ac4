/*
 * Wraps the views of the item_qna_debug_screen layout so callers reach seven required child views
 * through typed final fields instead of repeated id lookups. Callers either use an inflate
 * overload, which builds the view tree from the layout and passes its root to bind, or call bind
 * directly on a tree that already exists. bind looks up each child by id in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find, so a returned binding never
 * holds a null view. The root must be a LinearLayout, because bind casts it to that type.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemQnaDebugScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, stored as bind received it after the cast; getRoot hands back this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout answerQuestionButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button closeDebugScreen;

  @NonNull
  public final LinearLayout optOutButton;

  @NonNull
  public final LinearLayout replyAnExpertButton;

  /**
   * Bound to R.id.summary_btn, so the field name and the id spelling differ.
   */
  @NonNull
  public final LinearLayout summaryBtn;

  @NonNull
  public final TextView tvDebugScreenTitle;

  private ItemQnaDebugScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout answerQuestionButton, @NonNull ImageView backButton,
      @NonNull Button closeDebugScreen, @NonNull LinearLayout optOutButton,
      @NonNull LinearLayout replyAnExpertButton, @NonNull LinearLayout summaryBtn,
      @NonNull TextView tvDebugScreenTitle) {
    this.rootView = rootView;
    this.answerQuestionButton = answerQuestionButton;
    this.backButton = backButton;
    this.closeDebugScreen = closeDebugScreen;
    this.optOutButton = optOutButton;
    this.replyAnExpertButton = replyAnExpertButton;
    this.summaryBtn = summaryBtn;
    this.tvDebugScreenTitle = tvDebugScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaDebugScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaDebugScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachToParent is false so the inflater can build layout
    // params for the root from it, while attaching is left to the step below. Passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_qna_debug_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaDebugScreenBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share id, so after a break it still holds the id that was not found. For
    // example, if backButton is absent, the lookup for closeDebugScreen and every later one never
    // runs, and the error names backButton.
    missingId: {
      id = R.id.answerQuestionButton;
      LinearLayout answerQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (answerQuestionButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeDebugScreen;
      Button closeDebugScreen = ViewBindings.findChildViewById(rootView, id);
      if (closeDebugScreen == null) {
        break missingId;
      }

      id = R.id.optOutButton;
      LinearLayout optOutButton = ViewBindings.findChildViewById(rootView, id);
      if (optOutButton == null) {
        break missingId;
      }

      id = R.id.replyAnExpertButton;
      LinearLayout replyAnExpertButton = ViewBindings.findChildViewById(rootView, id);
      if (replyAnExpertButton == null) {
        break missingId;
      }

      id = R.id.summary_btn;
      LinearLayout summaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (summaryBtn == null) {
        break missingId;
      }

      id = R.id.tvDebugScreenTitle;
      TextView tvDebugScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugScreenTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seven lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ItemQnaDebugScreenBinding((LinearLayout) rootView, answerQuestionButton,
          backButton, closeDebugScreen, optOutButton, replyAnExpertButton, summaryBtn,
          tvDebugScreenTitle);
    }
    // Reached only through a break; converts the numeric id into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
