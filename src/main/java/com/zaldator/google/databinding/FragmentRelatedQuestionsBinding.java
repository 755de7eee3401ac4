/*
 * Binds the related-questions layout, a LinearLayout root holding a swipe container, a ListView
 * and a toolbar, into typed fields. Inflating and binding run in one pass: inflate builds the tree
 * and calls bind, and bind resolves every child before constructing the instance. Callers holding
 * an already inflated tree can call bind directly. The result holds only references, so it stays
 * valid only as long as that view tree is in use.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentRelatedQuestionsBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the view passed to bind. It differs from qlSwipeContainer,
   * which is a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout qlSwipeContainer;

  @NonNull
  public final ListView relatedQuestionList;

  @NonNull
  public final Toolbar relatedQuestionToolbar;

  private FragmentRelatedQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout qlSwipeContainer, @NonNull ListView relatedQuestionList,
      @NonNull Toolbar relatedQuestionToolbar) {
    this.rootView = rootView;
    this.qlSwipeContainer = qlSwipeContainer;
    this.relatedQuestionList = relatedQuestionList;
    this.relatedQuestionToolbar = relatedQuestionToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelatedQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelatedQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false, since attaching calls addView
    // on it.
    View root = inflater.inflate(R.layout.fragment_related_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedQuestionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, so when several views are missing, only the first one
    // reached is reported.
    missingId: {
      id = R.id.ql_swipe_container;
      SwipeRefreshLayout qlSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qlSwipeContainer == null) {
        break missingId;
      }

      id = R.id.related_question_list;
      // A view with this id but a different type fails with ClassCastException at this assignment,
      // not with the missing-view exception.
      ListView relatedQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (relatedQuestionList == null) {
        break missingId;
      }

      id = R.id.relatedQuestionToolbar;
      Toolbar relatedQuestionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (relatedQuestionToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before any instance exists.
      return new FragmentRelatedQuestionsBinding((LinearLayout) rootView, qlSwipeContainer,
          relatedQuestionList, relatedQuestionToolbar);
    }
    // The message names the last id tried, for example the resource name of related_question_list
    // when the list lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
