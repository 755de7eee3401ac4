/*
 * Binds the onboarding layout, a RelativeLayout root holding a ViewPager and a CircleIndicator.
 * inflate builds the tree from R.layout.fragment_onboarding, and bind resolves the two children by
 * id before calling the private constructor. The root is exposed twice, as getRoot and as
 * onboardingFragment.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zaldator.google.R;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  /**
   * The same object as rootView: the layout root carries this id, so bind reuses the root instead
   * of searching for it.
   */
  @NonNull
  public final RelativeLayout onboardingFragment;

  @NonNull
  public final ViewPager viewpager;

  private FragmentOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull RelativeLayout onboardingFragment,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.onboardingFragment = onboardingFragment;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // There is no lookup and no update of id here, so this step can never report a missing view;
      // a root that is not a RelativeLayout fails with ClassCastException instead.
      RelativeLayout onboardingFragment = (RelativeLayout) rootView;

      // If indicator was found but this lookup fails, id now holds R.id.viewpager, and the message
      // names viewpager.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((RelativeLayout) rootView, indicator, onboardingFragment,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
