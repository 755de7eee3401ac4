/*
 * Binds the second-opinion layout, a LinearLayout root holding seven required children that
 * include the app's own AskQuestionView, a send button, a RecyclerView, its enclosing
 * LinearLayout, a clickable TextView and a toolbar. The inflate overloads build the tree and
 * delegate to bind. bind walks the children in a fixed order, stops at the first id it cannot
 * find, and throws with that id's resource name. Only when all seven are found does it build the
 * instance, so a returned binding never holds a null field.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;
import com.zaldator.google.view.AskQuestionView;

public final class FragmentSecondOpinionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first lookup in bind, so a layout missing it fails before any other child is checked.
   */
  @NonNull
  public final AskQuestionView askQuestionView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout recyclerViewLayout;

  /**
   * Typed as TextView, so callers get TextView methods only, even though the name suggests a
   * button.
   */
  @NonNull
  public final TextView refuseButton;

  /**
   * Typed as ConstraintLayout regardless of the name, and resolved by the relativeLayout id.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Toolbar secondOptionToolbar;

  private FragmentSecondOpinionBinding(@NonNull LinearLayout rootView,
      @NonNull AskQuestionView askQuestionView, @NonNull Button btnSend,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout recyclerViewLayout,
      @NonNull TextView refuseButton, @NonNull ConstraintLayout relativeLayout,
      @NonNull Toolbar secondOptionToolbar) {
    this.rootView = rootView;
    this.askQuestionView = askQuestionView;
    this.btnSend = btnSend;
    this.recyclerView = recyclerView;
    this.recyclerViewLayout = recyclerViewLayout;
    this.refuseButton = refuseButton;
    this.relativeLayout = relativeLayout;
    this.secondOptionToolbar = secondOptionToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a
    // container, and the result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is done separately below, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_second_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondOpinionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null check breaks out of this block to the exception below. The id variable is
    // reassigned before every lookup, so it always names the failing view.
    missingId: {
      id = R.id.ask_question_view;
      AskQuestionView askQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionView == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view found under this id must really be a RecyclerView, since the generic result is cast
      // at this assignment and a mismatch throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_layout;
      LinearLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.refuse_button;
      TextView refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.secondOptionToolbar;
      Toolbar secondOptionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionToolbar == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a LinearLayout throws ClassCastException
      // here, after every child has been found.
      return new FragmentSecondOpinionBinding((LinearLayout) rootView, askQuestionView, btnSend,
          recyclerView, recyclerViewLayout, refuseButton, relativeLayout, secondOptionToolbar);
    }
    // For example, if only btn_send were absent, id would still hold R.id.btn_send and the message
    // would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
