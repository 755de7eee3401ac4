/*
 * Binds the item_qna_expert layout, whose root is a FrameLayout, and exposes seven required
 * children: an ImageView, a LinearLayout and five TextViews. An inflate overload builds the tree
 * and passes its root to bind, or bind runs on an existing tree. bind looks up each child by id in
 * a fixed order and returns a binding only when every view is found. Otherwise it throws a
 * NullPointerException naming the first missing id. Fields are final and set once in the private
 * constructor, so the view references never change after binding.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemQnaExpertBinding implements ViewBinding {
  /**
   * Root of the tree, cast to FrameLayout in bind; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView qnaHeaderExpertAvatar;

  @NonNull
  public final TextView qnaHeaderExpertCategory;

  /**
   * A LinearLayout found below the root, not the root itself, since lookups search the root's
   * children.
   */
  @NonNull
  public final LinearLayout qnaHeaderExpertDetails;

  @NonNull
  public final TextView qnaHeaderExpertName;

  @NonNull
  public final TextView qnaHeaderExpertPromo;

  @NonNull
  public final TextView qnaHeaderExpertRate;

  @NonNull
  public final TextView qnaHeaderStatusMessage;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all seven
   * views were found.
   */
  private ItemQnaExpertBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView qnaHeaderExpertAvatar, @NonNull TextView qnaHeaderExpertCategory,
      @NonNull LinearLayout qnaHeaderExpertDetails, @NonNull TextView qnaHeaderExpertName,
      @NonNull TextView qnaHeaderExpertPromo, @NonNull TextView qnaHeaderExpertRate,
      @NonNull TextView qnaHeaderStatusMessage) {
    this.rootView = rootView;
    this.qnaHeaderExpertAvatar = qnaHeaderExpertAvatar;
    this.qnaHeaderExpertCategory = qnaHeaderExpertCategory;
    this.qnaHeaderExpertDetails = qnaHeaderExpertDetails;
    this.qnaHeaderExpertName = qnaHeaderExpertName;
    this.qnaHeaderExpertPromo = qnaHeaderExpertPromo;
    this.qnaHeaderExpertRate = qnaHeaderExpertRate;
    this.qnaHeaderStatusMessage = qnaHeaderStatusMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQnaExpertBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQnaExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately below. With
    // attachToParent true the parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.item_qna_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQnaExpertBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break leaves the block it holds the id that
    // failed. If qna_header_expert_name is missing, the first three lookups succeed, the last
    // three never run, and the message names qna_header_expert_name.
    missingId: {
      id = R.id.qna_header_expert_avatar;
      ImageView qnaHeaderExpertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderExpertAvatar == null) {
        break missingId;
      }

      id = R.id.qna_header_expert_category;
      TextView qnaHeaderExpertCategory = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderExpertCategory == null) {
        break missingId;
      }

      id = R.id.qna_header_expert_details;
      LinearLayout qnaHeaderExpertDetails = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderExpertDetails == null) {
        break missingId;
      }

      id = R.id.qna_header_expert_name;
      TextView qnaHeaderExpertName = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderExpertName == null) {
        break missingId;
      }

      id = R.id.qna_header_expert_promo;
      TextView qnaHeaderExpertPromo = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderExpertPromo == null) {
        break missingId;
      }

      id = R.id.qna_header_expert_rate;
      TextView qnaHeaderExpertRate = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderExpertRate == null) {
        break missingId;
      }

      id = R.id.qna_header_status_message;
      TextView qnaHeaderStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderStatusMessage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, and only after every
      // child lookup has passed.
      return new ItemQnaExpertBinding((FrameLayout) rootView, qnaHeaderExpertAvatar,
          qnaHeaderExpertCategory, qnaHeaderExpertDetails, qnaHeaderExpertName,
          qnaHeaderExpertPromo, qnaHeaderExpertRate, qnaHeaderStatusMessage);
    }
    // getResourceName gives the id in package:type/entry form, which is added to the exception
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
