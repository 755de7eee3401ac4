/*
 * Binds the item_category_chooser layout, a LinearLayout holding two text views, one for the
 * chosen category and one for a hint. Both inflate overloads reach bind. bind resolves the two
 * children in order and either returns a holder with both set or throws a NullPointerException
 * naming the id it could not find.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemCategoryChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryChosen;

  @NonNull
  public final TextView categoryHint;

  /**
   * The constructor is reachable only from bind, which checks both text views for null first.
   */
  private ItemCategoryChooserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryChosen, @NonNull TextView categoryHint) {
    this.rootView = rootView;
    this.categoryChosen = categoryChosen;
    this.categoryHint = categoryHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached, so bind gets the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.item_category_chooser, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryChooserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Only a failed lookup breaks out of this block. With both views present, the return inside it
    // is reached.
    missingId: {
      id = R.id.category_chosen;
      TextView categoryChosen = ViewBindings.findChildViewById(rootView, id);
      if (categoryChosen == null) {
        break missingId;
      }

      id = R.id.category_hint;
      TextView categoryHint = ViewBindings.findChildViewById(rootView, id);
      if (categoryHint == null) {
        break missingId;
      }

      return new ItemCategoryChooserBinding((LinearLayout) rootView, categoryChosen, categoryHint);
    }
    // If category_hint is missing, id still holds that id here, and the message reads "Missing
    // required view with ID: <package>:id/category_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
