/*
 * Binds the fourth onboarding pager page, a ConstraintLayout with two guidelines, a main image, a
 * title and a description. inflate creates the root and optionally attaches it. bind then resolves
 * every child before the private constructor stores them in final fields. The constructor runs
 * only after all five lookups succeed, so each field is set once and is non-null afterwards.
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

public final class OnboardingPagerContentPageFourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final AppCompatImageView ivOnboardingMain;

  @NonNull
  public final TextView onboardingDescr;

  @NonNull
  public final TextView onboardingTitle;

  private OnboardingPagerContentPageFourBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull AppCompatImageView ivOnboardingMain, @NonNull TextView onboardingDescr,
      @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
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
  public static OnboardingPagerContentPageFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerContentPageFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_pager_content_page_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerContentPageFourBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order; if guideline4 and onboardingTitle are both absent, the break at
    // guideline4 happens first and only guideline4 is named.
    missingId: {
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.ivOnboardingMain;
      // A plain ImageView here would be found but fail the cast to AppCompatImageView with
      // ClassCastException rather than the missing-view message.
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
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // The root cast needs no lookup; a root of another type throws ClassCastException here,
      // after all children were found.
      return new OnboardingPagerContentPageFourBinding((ConstraintLayout) rootView, guideline4,
          guideline5, ivOnboardingMain, onboardingDescr, onboardingTitle);
    }
    // The full resource name of the missing id, e.g. "com.zaldator.google:id/guideline5", goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
