/*
 * Gives typed, non-null access to the views of the favorite-expert ask-question layout under a
 * LinearLayout root: a FrameLayout, an AskQuestionView, a Button, an AppCompat Toolbar, two
 * ConstraintLayouts and a TextView. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the seven child views in order and either builds the binding or throws for
 * the first one absent. The binding holds only these final references.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;
import com.zaldator.google.view.AskQuestionView;

/**
 * Only bind creates instances, so every field is non-null for any object that exists.
 */
public final class FragmentFavoriteExpertAskQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aqHeaderView;

  @NonNull
  public final AskQuestionView askQuestionView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final androidx.appcompat.widget.Toolbar fvExpertAskQuestionToolbar;

  /**
   * Typed ConstraintLayout despite its name, as is relativeLayout; bind assigns them as
   * ConstraintLayout, so code must treat both as such.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView otherExpert;

  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Stores references that bind already null-checked; no other setup happens here.
   */
  private FragmentFavoriteExpertAskQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aqHeaderView, @NonNull AskQuestionView askQuestionView,
      @NonNull Button btnSend,
      @NonNull androidx.appcompat.widget.Toolbar fvExpertAskQuestionToolbar,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView otherExpert,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.aqHeaderView = aqHeaderView;
    this.askQuestionView = askQuestionView;
    this.btnSend = btnSend;
    this.fvExpertAskQuestionToolbar = fvExpertAskQuestionToolbar;
    this.linearLayout = linearLayout;
    this.otherExpert = otherExpert;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteExpertAskQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteExpertAskQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; parent, if given, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_favorite_expert_ask_question, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Attaching precedes bind, so a failed bind leaves the view
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteExpertAskQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the throw after this block, with id left at the failing lookup.
    // E.g. if other_expert were missing, the five lookups before it succeed, id becomes
    // R.id.other_expert, and relativeLayout is never looked up.
    missingId: {
      id = R.id.aq_header_view;
      FrameLayout aqHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (aqHeaderView == null) {
        break missingId;
      }

      id = R.id.ask_question_view;
      // The generic lookup result is assigned as AskQuestionView, so the view under
      // ask_question_view must be of that class or this line throws ClassCastException.
      AskQuestionView askQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionView == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.fvExpertAskQuestionToolbar;
      androidx.appcompat.widget.Toolbar fvExpertAskQuestionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fvExpertAskQuestionToolbar == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.other_expert;
      TextView otherExpert = ViewBindings.findChildViewById(rootView, id);
      if (otherExpert == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires rootView to be a
      // LinearLayout.
      return new FragmentFavoriteExpertAskQuestionBinding((LinearLayout) rootView, aqHeaderView,
          askQuestionView, btnSend, fvExpertAskQuestionToolbar, linearLayout, otherExpert,
          relativeLayout);
    }
    // Resolves the id to its "package:type/entry" name so the thrown message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
