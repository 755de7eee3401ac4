/*
 * Binds the item_navigation_badge layout: an anchor view, the RelativeLayout root and a badge
 * TextView. inflate builds the tree and calls bind, which looks up the anchor and the text view by
 * ID and throws naming the first one missing.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemNavigationBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final RelativeLayout badgeFrameLayout;

  @NonNull
  public final TextView badgeTextView;

  private ItemNavigationBadgeBinding(@NonNull RelativeLayout rootView, @NonNull View anchor,
      @NonNull RelativeLayout badgeFrameLayout, @NonNull TextView badgeTextView) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.badgeFrameLayout = badgeFrameLayout;
    this.badgeTextView = badgeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavigationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavigationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only consulted for layout params here. Attaching, if requested, is done by the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_navigation_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavigationBadgeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.anchor;
      // anchor is typed as a plain View, so a view of any kind with that ID satisfies the lookup.
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      // No lookup and no id update here: the badge frame field is the root view itself, so
      // badgeFrameLayout and getRoot return the same object.
      RelativeLayout badgeFrameLayout = (RelativeLayout) rootView;

      id = R.id.badge_text_view;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      return new ItemNavigationBadgeBinding((RelativeLayout) rootView, anchor, badgeFrameLayout,
          badgeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
