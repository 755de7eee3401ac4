/*
 * Wraps an inflated benefits layout whose LinearLayout root is also its one exposed view, so
 * getRoot() and llBenefitsOnTheWay return the same object. Both inflate overloads load the layout
 * and hand the root to bind. bind checks it for null and casts it, and can also be called directly
 * on a view inflated elsewhere.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldator.google.R;

public final class JaPlusBenefitsOnTheWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBenefitsOnTheWay;

  private JaPlusBenefitsOnTheWayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBenefitsOnTheWay) {
    this.rootView = rootView;
    this.llBenefitsOnTheWay = llBenefitsOnTheWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JaPlusBenefitsOnTheWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JaPlusBenefitsOnTheWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attachToRoot stays
    // false so the layout root comes back instead of parent. Attaching happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ja_plus_benefits_on_the_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JaPlusBenefitsOnTheWayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llBenefitsOnTheWay = (LinearLayout) rootView;

    return new JaPlusBenefitsOnTheWayBinding((LinearLayout) rootView, llBenefitsOnTheWay);
  }
}
