/*
 * Wraps the item_settigs_row_divider layout's FrameLayout root; no children are bound, so bind
 * only checks and casts the root.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldator.google.R;

public final class ItemSettigsRowDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSettigsRowDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettigsRowDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettigsRowDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_settigs_row_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettigsRowDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only null check, and the exception message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemSettigsRowDividerBinding((FrameLayout) rootView);
  }
}
