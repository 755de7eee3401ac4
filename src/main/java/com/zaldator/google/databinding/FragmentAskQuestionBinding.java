/*
 * Holds typed references to five required views of the fragment_ask_question layout, including an
 * AskQuestionView and a MaterialButton, under a LinearLayout root. Inflating through either
 * inflate method and binding an existing tree both end in bind. bind resolves the ids in order and
 * throws a NullPointerException naming the first id not found. On success every field is non-null
 * and fixed for the life of the binding.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldator.google.R;
import com.zaldator.google.view.AskQuestionView;

public final class FragmentAskQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aqHeaderView;

  @NonNull
  public final Toolbar askQuestionToolbar;

  @NonNull
  public final AskQuestionView askQuestionView;

  @NonNull
  public final MaterialButton btnSend;

  /**
   * The field and its id are named relativeLayout, but the lookup expects a ConstraintLayout
   * there.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  private FragmentAskQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aqHeaderView, @NonNull Toolbar askQuestionToolbar,
      @NonNull AskQuestionView askQuestionView, @NonNull MaterialButton btnSend,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.aqHeaderView = aqHeaderView;
    this.askQuestionToolbar = askQuestionToolbar;
    this.askQuestionView = askQuestionView;
    this.btnSend = btnSend;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so bind receives the layout root rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ask_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskQuestionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Ids are tried from aq_header_view through relativeLayout. If btn_send and relativeLayout are
    // both absent, only btn_send is reported, because the break happens at the first null.
    missingId: {
      id = R.id.aq_header_view;
      FrameLayout aqHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (aqHeaderView == null) {
        break missingId;
      }

      id = R.id.askQuestionToolbar;
      Toolbar askQuestionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionToolbar == null) {
        break missingId;
      }

      id = R.id.ask_question_view;
      // The result is cast by this assignment, so a view with this id that is not an
      // AskQuestionView throws ClassCastException instead of the missing-view error.
      AskQuestionView askQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionView == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new FragmentAskQuestionBinding((LinearLayout) rootView, aqHeaderView,
          askQuestionToolbar, askQuestionView, btnSend, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
