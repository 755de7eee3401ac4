/*
 * Binds the item_ratingbar_star layout: a LinearLayout root that is also exposed as starContainer,
 * plus a required ImageView and TextView. inflate builds the tree and hands its root to bind, or
 * bind runs on an existing tree. bind casts the root, then looks up the two children by id. It
 * returns a binding only when both are found and otherwise throws a NullPointerException naming
 * the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemRatingbarStarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout starContainer;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TextView starText;

  private ItemRatingbarStarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout starContainer, @NonNull ImageView starImage,
      @NonNull TextView starText) {
    this.rootView = rootView;
    this.starContainer = starContainer;
    this.starImage = starImage;
    this.starText = starText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingbarStarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingbarStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; attaching needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.item_ratingbar_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingbarStarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // starContainer is the root itself, taken by a cast rather than a lookup, because the child
      // lookups search only below the root. A root that is not a LinearLayout throws
      // ClassCastException here, before any id is checked.
      LinearLayout starContainer = (LinearLayout) rootView;

      // If star_image is missing, star_text is never looked up and id keeps star_image for the
      // message.
      id = R.id.star_image;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.star_text;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      // starContainer and rootView are the same object, passed twice.
      return new ItemRatingbarStarBinding((LinearLayout) rootView, starContainer, starImage,
          starText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
