/*
 * Binds one onboarding pager page laid out in a ConstraintLayout: four guidelines, a main image, a
 * title and a description. The inflate overloads produce the root and pass it to bind. bind
 * fetches the seven children by id one after another and builds the binding only when all are
 * found. A missing child stops the search at once, and the id held at that moment is reported
 * through a NullPointerException instead of a half-filled binding.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class OnboardingPagerContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final AppCompatImageView ivOnboardingMain;

  @NonNull
  public final TextView onboardingDescr;

  @NonNull
  public final TextView onboardingTitle;

  private OnboardingPagerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull AppCompatImageView ivOnboardingMain,
      @NonNull TextView onboardingDescr, @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.ivOnboardingMain = ivOnboardingMain;
    this.onboardingDescr = onboardingDescr;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from parent's layout
    // params; with attachToParent true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.onboarding_pager_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The guidelines are required too, so a layout that drops any of them fails bind even though
      // a Guideline is an invisible positioning helper.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.ivOnboardingMain;
      // AppCompatImageView is the declared type, so a plain ImageView under this id is found but
      // fails the cast.
      AppCompatImageView ivOnboardingMain = ViewBindings.findChildViewById(rootView, id);
      if (ivOnboardingMain == null) {
        break missingId;
      }

      id = R.id.onboardingDescr;
      TextView onboardingDescr = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescr == null) {
        break missingId;
      }

      id = R.id.onboardingTitle;
      // onboardingTitle is checked last, so if both text views are missing the message names
      // onboardingDescr.
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new OnboardingPagerContentBinding((ConstraintLayout) rootView, guideline2, guideline6,
          guideline7, guideline8, ivOnboardingMain, onboardingDescr, onboardingTitle);
    }
    // The id is turned into its full resource name, e.g.
    // "com.zaldator.google:id/onboardingTitle", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
