/*
 * Binds the item_favorite_expert_top layout. It shares the avatar, name, category, promo, rate,
 * ll_avatar and ll_details ids with the favorite-expert row, but carries add_button and no
 * favorite icon. The inflate overloads build the tree and call bind, which resolves eight required
 * children by id, in field order, under a RelativeLayout root. All eight must exist before the
 * root is cast and the immutable instance created. The first missing one ends the search and is
 * named in the thrown NullPointerException.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldator.google.R;

public final class ItemFavoriteExpertTopBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final ImageView favoriteHeaderExpertAvatar;

  @NonNull
  public final TextView favoriteHeaderExpertCategory;

  @NonNull
  public final TextView favoriteHeaderExpertName;

  @NonNull
  public final TextView favoriteHeaderExpertPromo;

  @NonNull
  public final TextView favoriteHeaderExpertRate;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llDetails;

  private ItemFavoriteExpertTopBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addButton, @NonNull ImageView favoriteHeaderExpertAvatar,
      @NonNull TextView favoriteHeaderExpertCategory, @NonNull TextView favoriteHeaderExpertName,
      @NonNull TextView favoriteHeaderExpertPromo, @NonNull TextView favoriteHeaderExpertRate,
      @NonNull LinearLayout llAvatar, @NonNull LinearLayout llDetails) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.favoriteHeaderExpertAvatar = favoriteHeaderExpertAvatar;
    this.favoriteHeaderExpertCategory = favoriteHeaderExpertCategory;
    this.favoriteHeaderExpertName = favoriteHeaderExpertName;
    this.favoriteHeaderExpertPromo = favoriteHeaderExpertPromo;
    this.favoriteHeaderExpertRate = favoriteHeaderExpertRate;
    this.llAvatar = llAvatar;
    this.llDetails = llDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteExpertTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params; the returned root is detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteExpertTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent shape the layout params only. The addView
    // below then attaches the root, and would fail on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite_expert_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteExpertTopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // First in the chain: if add_button is absent, nothing else is searched and the message
      // names add_button.
      id = R.id.add_button;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.favorite_header_expert_avatar;
      ImageView favoriteHeaderExpertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteHeaderExpertAvatar == null) {
        break missingId;
      }

      id = R.id.favorite_header_expert_category;
      TextView favoriteHeaderExpertCategory = ViewBindings.findChildViewById(rootView, id);
      if (favoriteHeaderExpertCategory == null) {
        break missingId;
      }

      id = R.id.favorite_header_expert_name;
      TextView favoriteHeaderExpertName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteHeaderExpertName == null) {
        break missingId;
      }

      id = R.id.favorite_header_expert_promo;
      TextView favoriteHeaderExpertPromo = ViewBindings.findChildViewById(rootView, id);
      if (favoriteHeaderExpertPromo == null) {
        break missingId;
      }

      id = R.id.favorite_header_expert_rate;
      TextView favoriteHeaderExpertRate = ViewBindings.findChildViewById(rootView, id);
      if (favoriteHeaderExpertRate == null) {
        break missingId;
      }

      // Example: with every view present except ll_details, this check passes, the next one
      // breaks, and the seven views already found are discarded.
      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      // Reached only with all eight children non-null; the root cast throws ClassCastException for
      // any type other than RelativeLayout.
      return new ItemFavoriteExpertTopBinding((RelativeLayout) rootView, addButton,
          favoriteHeaderExpertAvatar, favoriteHeaderExpertCategory, favoriteHeaderExpertName,
          favoriteHeaderExpertPromo, favoriteHeaderExpertRate, llAvatar, llDetails);
    }
    // id holds whichever lookup broke out of the block; getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
