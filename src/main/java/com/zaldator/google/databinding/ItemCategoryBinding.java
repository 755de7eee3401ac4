/*
 * Wraps the item_category row: a selected-state icon, a text view and a padding view under a
 * LinearLayout root. inflate produces the row and bind resolves its three children, throwing on
 * the first one missing. That way a constructed binding always carries every view.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView subcategoryView;

  /**
   * This field is typed as a plain View, so its lookup succeeds for any widget with the
   * subchild_padding id.
   */
  @NonNull
  public final View subchildPadding;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectedIcon,
      @NonNull TextView subcategoryView, @NonNull View subchildPadding) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.subcategoryView = subcategoryView;
    this.subchildPadding = subchildPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to, so bind receives the row root.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order selectedIcon, subcategory_view, subchild_padding. A break leaves id
    // at the failing one.
    missingId: {
      id = R.id.selectedIcon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.subcategory_view;
      TextView subcategoryView = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryView == null) {
        break missingId;
      }

      id = R.id.subchild_padding;
      View subchildPadding = ViewBindings.findChildViewById(rootView, id);
      if (subchildPadding == null) {
        break missingId;
      }

      return new ItemCategoryBinding((LinearLayout) rootView, selectedIcon, subcategoryView,
          subchildPadding);
    }
    // If subcategory_view is absent, the message reads "Missing required view with ID:
    // <package>:id/subcategory_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
