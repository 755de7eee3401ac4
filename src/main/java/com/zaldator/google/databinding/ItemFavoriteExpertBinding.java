/*
 * Binds the item_favorite_expert layout: a RelativeLayout root holding nine required children,
 * namely a MaterialButton, two ImageViews, four TextViews and two LinearLayouts. Both inflate
 * overloads create the tree and pass it to bind, which resolves the children one id at a time in
 * field order. Only when all nine are found does it cast the root and build the immutable
 * instance. A missing view stops the search at once, and the thrown NullPointerException carries
 * that view's resource name, so the layout and the binding must keep the same ids.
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

public final class ItemFavoriteExpertBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return the concrete root; bind enforces this with a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton askButton;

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

  @NonNull
  public final ImageView qlItemExpertIsFavorite;

  private ItemFavoriteExpertBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton askButton, @NonNull ImageView favoriteHeaderExpertAvatar,
      @NonNull TextView favoriteHeaderExpertCategory, @NonNull TextView favoriteHeaderExpertName,
      @NonNull TextView favoriteHeaderExpertPromo, @NonNull TextView favoriteHeaderExpertRate,
      @NonNull LinearLayout llAvatar, @NonNull LinearLayout llDetails,
      @NonNull ImageView qlItemExpertIsFavorite) {
    this.rootView = rootView;
    this.askButton = askButton;
    this.favoriteHeaderExpertAvatar = favoriteHeaderExpertAvatar;
    this.favoriteHeaderExpertCategory = favoriteHeaderExpertCategory;
    this.favoriteHeaderExpertName = favoriteHeaderExpertName;
    this.favoriteHeaderExpertPromo = favoriteHeaderExpertPromo;
    this.favoriteHeaderExpertRate = favoriteHeaderExpertRate;
    this.llAvatar = llAvatar;
    this.llDetails = llDetails;
    this.qlItemExpertIsFavorite = qlItemExpertIsFavorite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteExpertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. Attaching is done after inflation,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteExpertBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Resource ids are snake_case while fields are camelCase; each id maps to its field, for
      // example ask_button to askButton.
      id = R.id.ask_button;
      MaterialButton askButton = ViewBindings.findChildViewById(rootView, id);
      if (askButton == null) {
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

      // Last lookup. If only this view is absent, the eight views already found are dropped and
      // the message names ql_item_expert_is_favorite.
      id = R.id.ql_item_expert_is_favorite;
      ImageView qlItemExpertIsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (qlItemExpertIsFavorite == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing child is always reported before a wrong
      // root type raises ClassCastException.
      return new ItemFavoriteExpertBinding((RelativeLayout) rootView, askButton,
          favoriteHeaderExpertAvatar, favoriteHeaderExpertCategory, favoriteHeaderExpertName,
          favoriteHeaderExpertPromo, favoriteHeaderExpertRate, llAvatar, llDetails,
          qlItemExpertIsFavorite);
    }
    // Resolves the saved id to its full resource name for the message. This line runs only via a
    // break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
