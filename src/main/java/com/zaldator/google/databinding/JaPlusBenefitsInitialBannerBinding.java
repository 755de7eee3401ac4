/*
 * Holds typed references to the ja_plus_benefits_initial_banner layout's button text, three
 * AppCompatImageView icons and its LinearLayout root. inflate builds the hierarchy and hands the
 * root to bind, which checks the four children in order and throws on the first absent one.
 * llBefitsInitialBanner is not looked up but is the root itself, so it and getRoot() return the
 * same object.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class JaPlusBenefitsInitialBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getItNowButton;

  @NonNull
  public final AppCompatImageView ivCoverage;

  @NonNull
  public final AppCompatImageView ivMedication;

  @NonNull
  public final AppCompatImageView ivSavings;

  @NonNull
  public final LinearLayout llBefitsInitialBanner;

  private JaPlusBenefitsInitialBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getItNowButton, @NonNull AppCompatImageView ivCoverage,
      @NonNull AppCompatImageView ivMedication, @NonNull AppCompatImageView ivSavings,
      @NonNull LinearLayout llBefitsInitialBanner) {
    this.rootView = rootView;
    this.getItNowButton = getItNowButton;
    this.ivCoverage = ivCoverage;
    this.ivMedication = ivMedication;
    this.ivSavings = ivSavings;
    this.llBefitsInitialBanner = llBefitsInitialBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JaPlusBenefitsInitialBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and its layout parameters unresolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JaPlusBenefitsInitialBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.ja_plus_benefits_initial_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaPlusBenefitsInitialBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    // Each of the four lookups sets id first, so a break always leaves id naming the view that
    // failed.
    missingId: {
      id = R.id.getItNowButton;
      TextView getItNowButton = ViewBindings.findChildViewById(rootView, id);
      if (getItNowButton == null) {
        break missingId;
      }

      id = R.id.ivCoverage;
      AppCompatImageView ivCoverage = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverage == null) {
        break missingId;
      }

      id = R.id.ivMedication;
      AppCompatImageView ivMedication = ViewBindings.findChildViewById(rootView, id);
      if (ivMedication == null) {
        break missingId;
      }

      id = R.id.ivSavings;
      AppCompatImageView ivSavings = ViewBindings.findChildViewById(rootView, id);
      if (ivSavings == null) {
        break missingId;
      }

      // Assigned only after all lookups succeed, and not found by ID because the root is not among
      // its own descendants. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llBefitsInitialBanner = (LinearLayout) rootView;

      return new JaPlusBenefitsInitialBannerBinding((LinearLayout) rootView, getItNowButton,
          ivCoverage, ivMedication, ivSavings, llBefitsInitialBanner);
    }
    // Example: if ivMedication is absent, id holds R.id.ivMedication and ivSavings is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
