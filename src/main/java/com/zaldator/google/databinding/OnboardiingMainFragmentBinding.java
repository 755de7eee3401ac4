/*
 * Binds the onboarding main screen: a LinearLayout root holding a benefits row, a next button, a
 * tab strip and a ViewPager2. bind looks up each required child by id in a fixed order inside a
 * labeled block. The first child not found leaves the block with its id still set, and that id
 * becomes a resource name in the exception. The root is exposed twice, as getRoot() and
 * onboardingRoot.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.google.R;

public final class OnboardiingMainFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBenefitsItem;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout onboardingRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private OnboardiingMainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBenefitsItem, @NonNull Button nextButton,
      @NonNull LinearLayout onboardingRoot, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.llBenefitsItem = llBenefitsItem;
    this.nextButton = nextButton;
    this.onboardingRoot = onboardingRoot;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardiingMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardiingMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboardiing_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardiingMainFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Each id is stored before its lookup, so after a break id points at the view that was not
    // found; only the first missing view in this order is reported.
    missingId: {
      id = R.id.llBenefitsItem;
      LinearLayout llBenefitsItem = ViewBindings.findChildViewById(rootView, id);
      if (llBenefitsItem == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // onboardingRoot is the root itself, not a looked-up child, so it needs no null check and is
      // the same object getRoot() returns.
      LinearLayout onboardingRoot = (LinearLayout) rootView;

      id = R.id.tabLayout;
      // findChildViewById searches rootView's children for the id and yields null when none
      // matches; the result is cast to the declared type, so a view of another class here throws
      // ClassCastException.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new OnboardiingMainFragmentBinding((LinearLayout) rootView, llBenefitsItem, nextButton,
          onboardingRoot, tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
