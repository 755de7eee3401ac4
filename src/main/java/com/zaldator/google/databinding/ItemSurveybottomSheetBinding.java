/*
 * Wraps the item_surveybottom_sheet layout: a FrameLayout root holding one required ComposeView.
 * inflate builds the hierarchy and passes its root to bind. bind looks up the ComposeView and
 * throws if it is absent, so surveyViewContainer is non-null in any constructed binding.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemSurveybottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView surveyViewContainer;

  private ItemSurveybottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView surveyViewContainer) {
    this.rootView = rootView;
    this.surveyViewContainer = surveyViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveybottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root stays detached and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveybottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_surveybottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveybottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    missingId: {
      id = R.id.surveyViewContainer;
      ComposeView surveyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (surveyViewContainer == null) {
        break missingId;
      }

      return new ItemSurveybottomSheetBinding((FrameLayout) rootView, surveyViewContainer);
    }
    // Only reached by the break, and with a single lookup the message always names
    // surveyViewContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
