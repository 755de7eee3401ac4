/*
 * Binds the item_benefits_fragment layout, which is a LinearLayout holding an activate button, a
 * RecyclerView list, a title text and a FrameLayout used as a close button. inflate builds the
 * view tree and hands its root to bind. bind resolves the four children in order and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemBenefitsFragmentBinding implements ViewBinding {
  /**
   * The layout root is returned by getRoot. bind casts the incoming view to this type, so the
   * layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activateNowButton;

  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final TextView benefitsTitle;

  @NonNull
  public final FrameLayout closeButton;

  private ItemBenefitsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button activateNowButton, @NonNull RecyclerView benefitsList,
      @NonNull TextView benefitsTitle, @NonNull FrameLayout closeButton) {
    this.rootView = rootView;
    this.activateNowButton = activateNowButton;
    this.benefitsList = benefitsList;
    this.benefitsTitle = benefitsTitle;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The root is returned unattached so that bind
    // works on the layout itself.
    View root = inflater.inflate(R.layout.item_benefits_fragment, parent, false);
    // When this flag is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from any check skips the return, so the code after this block runs only when a view
    // is missing.
    missingId: {
      id = R.id.activateNowButton;
      Button activateNowButton = ViewBindings.findChildViewById(rootView, id);
      if (activateNowButton == null) {
        break missingId;
      }

      // Only the list view is located here. No adapter or layout manager is set, so the caller
      // must supply both before any items show.
      id = R.id.benefitsList;
      RecyclerView benefitsList = ViewBindings.findChildViewById(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = R.id.benefitsTitle;
      TextView benefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new ItemBenefitsFragmentBinding((LinearLayout) rootView, activateNowButton,
          benefitsList, benefitsTitle, closeButton);
    }
    // If the closeButton lookup fails, the message names <package>:id/closeButton. All three
    // earlier views were found but are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
