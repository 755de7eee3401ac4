/*
 * Binds the item_onboarding1 layout, a ConstraintLayout root with a logo image and three text
 * views, including btn_skip and btn_swipe_to_see, which are typed as TextView. inflate builds the
 * tree and passes it to bind. bind resolves all four children by ID in order and returns a binding
 * only when none is missing.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemOnboarding1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnSwipeToSee;

  @NonNull
  public final ImageView iconLogo;

  @NonNull
  public final TextView txtYourLifeMadeEasier;

  private ItemOnboarding1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSkip,
      @NonNull TextView btnSwipeToSee, @NonNull ImageView iconLogo,
      @NonNull TextView txtYourLifeMadeEasier) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnSwipeToSee = btnSwipeToSee;
    this.iconLogo = iconLogo;
    this.txtYourLifeMadeEasier = txtYourLifeMadeEasier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboarding1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching is done by the addView below, so it happens
    // only once, after inflation.
    View root = inflater.inflate(R.layout.item_onboarding1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboarding1Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // id is rewritten before every search. For example, if icon_logo is absent, the break leaves
    // id equal to R.id.icon_logo and txt_your_life_made_easier is never searched.
    missingId: {
      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_swipe_to_see;
      TextView btnSwipeToSee = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeToSee == null) {
        break missingId;
      }

      id = R.id.icon_logo;
      ImageView iconLogo = ViewBindings.findChildViewById(rootView, id);
      if (iconLogo == null) {
        break missingId;
      }

      id = R.id.txt_your_life_made_easier;
      TextView txtYourLifeMadeEasier = ViewBindings.findChildViewById(rootView, id);
      if (txtYourLifeMadeEasier == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs last, so a wrong root type surfaces as
      // ClassCastException only after all children have been found.
      return new ItemOnboarding1Binding((ConstraintLayout) rootView, btnSkip, btnSwipeToSee,
          iconLogo, txtYourLifeMadeEasier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
