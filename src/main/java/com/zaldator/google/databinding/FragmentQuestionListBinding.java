/*
 * Wraps the question-list screen so callers reach its toolbar, list and pull-to-refresh container
 * through typed fields instead of repeated id lookups. Either inflate overload builds the view
 * tree and passes it to bind, which resolves each child once and returns an instance whose fields
 * never change.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentQuestionListBinding implements ViewBinding {
  /**
   * The layout's root. The qlSwipeContainer field holds this same object, because bind takes that
   * container from the root rather than looking it up.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final RecyclerView qlList;

  @NonNull
  public final SwipeRefreshLayout qlSwipeContainer;

  private FragmentQuestionListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Toolbar homeToolbar, @NonNull RecyclerView qlList,
      @NonNull SwipeRefreshLayout qlSwipeContainer) {
    this.rootView = rootView;
    this.homeToolbar = homeToolbar;
    this.qlList = qlList;
    this.qlSwipeContainer = qlSwipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params, then attaches by
    // hand below. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the exception, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.homeToolbar;
      Toolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.ql_list;
      RecyclerView qlList = ViewBindings.findChildViewById(rootView, id);
      if (qlList == null) {
        break missingId;
      }

      // The root is cast twice, here and in the constructor call. If the layout's root is not a
      // SwipeRefreshLayout, this throws ClassCastException rather than the missing-view exception.
      SwipeRefreshLayout qlSwipeContainer = (SwipeRefreshLayout) rootView;

      return new FragmentQuestionListBinding((SwipeRefreshLayout) rootView, homeToolbar, qlList,
          qlSwipeContainer);
    }
    // If ql_list were absent, getResourceName would give a name of the form package:id/ql_list for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
