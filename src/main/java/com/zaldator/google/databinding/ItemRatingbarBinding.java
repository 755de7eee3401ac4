/*
 * Binds the item_ratingbar layout, whose single bound view is its LinearLayout root. inflate
 * builds the tree and passes the root to bind. bind does no id lookups, so it cannot fail on a
 * missing child; it fails only on a null root or a root that is not a LinearLayout.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldator.google.R;

public final class ItemRatingbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ratingBarContainer;

  private ItemRatingbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ratingBarContainer) {
    this.rootView = rootView;
    this.ratingBarContainer = ratingBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_ratingbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingbarBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding of null views, so this check rejects a null
    // root first with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ratingBarContainer is the root object itself, not a child, so both fields refer to the same
    // view. A root of another type throws ClassCastException here.
    LinearLayout ratingBarContainer = (LinearLayout) rootView;

    return new ItemRatingbarBinding((LinearLayout) rootView, ratingBarContainer);
  }
}
