/*
 * Binds the item_expert_profile_about layout, whose root LinearLayout is itself the only exposed
 * view. bind does no child lookups, so it cannot fail on a missing id; it only checks for null and
 * casts the root.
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

public final class ItemExpertProfileAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private ItemExpertProfileAboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpertProfileAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpertProfileAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_expert_profile_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpertProfileAboutBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null root fails here instead of producing an
    // instance with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content and rootView are the same object; the cast throws ClassCastException if the root is
    // not a LinearLayout.
    LinearLayout content = (LinearLayout) rootView;

    return new ItemExpertProfileAboutBinding((LinearLayout) rootView, content);
  }
}
