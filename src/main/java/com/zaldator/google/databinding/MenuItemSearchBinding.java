/*
 * Binds the search menu item layout, keeping only its RelativeLayout root. Inflation goes through
 * the three-argument inflate, which builds the view with the parent's layout params, adds it to
 * the parent only when asked, and passes it to bind.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldator.google.R;

public final class MenuItemSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MenuItemSearchBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemSearchBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException naming rootView; a root that is not a
    // RelativeLayout then fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuItemSearchBinding((RelativeLayout) rootView);
  }
}
