/*
 * Holds typed references to the five views of the item_ask_question_requested_expert_header
 * layout: an avatar image, three text views and a details container, all under a FrameLayout root.
 * Callers either inflate the layout with one of the two inflate overloads or pass an existing view
 * to bind. Both paths end in bind, which looks up each child in a fixed order and throws on the
 * first one missing, so an instance exists only when every field is filled.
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

public final class ItemAskQuestionRequestedExpertHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aqHeaderExpertAvatar;

  @NonNull
  public final TextView aqHeaderExpertName;

  @NonNull
  public final TextView aqHeaderExpertTitle;

  @NonNull
  public final TextView aqHeaderOtherExperts;

  @NonNull
  public final LinearLayout qnaHeaderExpertDetails;

  /**
   * The constructor is private, so bind is the only way in. bind passes it only views it has
   * already checked for null.
   */
  private ItemAskQuestionRequestedExpertHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView aqHeaderExpertAvatar, @NonNull TextView aqHeaderExpertName,
      @NonNull TextView aqHeaderExpertTitle, @NonNull TextView aqHeaderOtherExperts,
      @NonNull LinearLayout qnaHeaderExpertDetails) {
    this.rootView = rootView;
    this.aqHeaderExpertAvatar = aqHeaderExpertAvatar;
    this.aqHeaderExpertName = aqHeaderExpertName;
    this.aqHeaderExpertTitle = aqHeaderExpertTitle;
    this.aqHeaderOtherExperts = aqHeaderOtherExperts;
    this.qnaHeaderExpertDetails = qnaHeaderExpertDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAskQuestionRequestedExpertHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root's layout attributes get no params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskQuestionRequestedExpertHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent and
    // still returns the root itself rather than the parent. A true flag then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_ask_question_requested_expert_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskQuestionRequestedExpertHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The five lookups run in field order. The first null jumps past the return to the error path.
    missingId: {
      id = R.id.aq_header_expert_avatar;
      ImageView aqHeaderExpertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (aqHeaderExpertAvatar == null) {
        break missingId;
      }

      id = R.id.aq_header_expert_name;
      TextView aqHeaderExpertName = ViewBindings.findChildViewById(rootView, id);
      if (aqHeaderExpertName == null) {
        break missingId;
      }

      id = R.id.aq_header_expert_title;
      TextView aqHeaderExpertTitle = ViewBindings.findChildViewById(rootView, id);
      if (aqHeaderExpertTitle == null) {
        break missingId;
      }

      id = R.id.aq_header_other_experts;
      TextView aqHeaderOtherExperts = ViewBindings.findChildViewById(rootView, id);
      if (aqHeaderOtherExperts == null) {
        break missingId;
      }

      id = R.id.qna_header_expert_details;
      LinearLayout qnaHeaderExpertDetails = ViewBindings.findChildViewById(rootView, id);
      if (qnaHeaderExpertDetails == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type raises
      // ClassCastException here, even after every lookup has passed.
      return new ItemAskQuestionRequestedExpertHeaderBinding((FrameLayout) rootView,
          aqHeaderExpertAvatar, aqHeaderExpertName, aqHeaderExpertTitle, aqHeaderOtherExperts,
          qnaHeaderExpertDetails);
    }
    // If only aq_header_other_experts is missing, the three earlier lookups succeed, the fifth is
    // never tried, and the message names <package>:id/aq_header_other_experts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
