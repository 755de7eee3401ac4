/*
 * Binds the item_ja_benefits layout, whose LinearLayout root holds a CardView, an inner
 * LinearLayout, an ImageView and a TextView found by ID. Either inflate overload inflates the
 * layout and hands the root to bind. bind searches the children in a fixed order and builds the
 * binding only if every one exists; otherwise it throws with the name of the first missing ID.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemJaBenefitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBenefitsItem;

  @NonNull
  public final ImageView ivBenefit;

  @NonNull
  public final LinearLayout llBenefitsItem;

  @NonNull
  public final TextView tvBenefit;

  private ItemJaBenefitsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvBenefitsItem, @NonNull ImageView ivBenefit,
      @NonNull LinearLayout llBenefitsItem, @NonNull TextView tvBenefit) {
    this.rootView = rootView;
    this.cvBenefitsItem = cvBenefitsItem;
    this.ivBenefit = ivBenefit;
    this.llBenefitsItem = llBenefitsItem;
    this.tvBenefit = tvBenefit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJaBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached, and the inflater ignores the
    // layout attributes on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJaBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching happens afterwards through addView, so callers
    // passing true must also pass a parent.
    View root = inflater.inflate(R.layout.item_ja_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJaBenefitsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set.
    // For example, a missing ivBenefit stops the search before llBenefitsItem and tvBenefit are
    // looked up.
    missingId: {
      id = R.id.cvBenefitsItem;
      CardView cvBenefitsItem = ViewBindings.findChildViewById(rootView, id);
      if (cvBenefitsItem == null) {
        break missingId;
      }

      id = R.id.ivBenefit;
      ImageView ivBenefit = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefit == null) {
        break missingId;
      }

      id = R.id.llBenefitsItem;
      LinearLayout llBenefitsItem = ViewBindings.findChildViewById(rootView, id);
      if (llBenefitsItem == null) {
        break missingId;
      }

      id = R.id.tvBenefit;
      TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      return new ItemJaBenefitsBinding((LinearLayout) rootView, cvBenefitsItem, ivBenefit,
          llBenefitsItem, tvBenefit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
