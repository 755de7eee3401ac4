/*
 * Binds the item_debug_screen layout. The inflate overloads build the view tree and hand it to
 * bind, which finds four required children by id in a fixed order. bind wraps them, with the
 * LinearLayout root, in one immutable instance. If any child is absent, bind throws with the
 * resource name of the first one missing.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemDebugScreenBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return the concrete root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final Button closeDebugScreen;

  @NonNull
  public final TextView tvDebugScreenTitle;

  private ItemDebugScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView categoriesList, @NonNull Button closeDebugScreen,
      @NonNull TextView tvDebugScreenTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoriesList = categoriesList;
    this.closeDebugScreen = closeDebugScreen;
    this.tvDebugScreenTitle = tvDebugScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to that parent without
    // attaching it. Attaching happens below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_debug_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.categoriesList;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.closeDebugScreen;
      Button closeDebugScreen = ViewBindings.findChildViewById(rootView, id);
      if (closeDebugScreen == null) {
        break missingId;
      }

      id = R.id.tvDebugScreenTitle;
      TextView tvDebugScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugScreenTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemDebugScreenBinding((LinearLayout) rootView, backButton, categoriesList,
          closeDebugScreen, tvDebugScreenTitle);
    }
    // Example: if both closeDebugScreen and tvDebugScreenTitle are absent, id still holds
    // R.id.closeDebugScreen, so the message names only that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
