/*
 * Binds the item_question_list_row layout, whose LinearLayout root holds eighteen required child
 * views. These are two ComposeViews, one FrameLayout, two LinearLayouts, seven TextViews, five
 * ImageViews and one RatingBar. inflate builds the tree from the layout and hands its root to
 * bind, or bind is given an existing tree. bind looks up the children one by one in a fixed order
 * and stops at the first absent id. It then throws a NullPointerException naming that id, so a
 * returned binding always holds all eighteen views. Fields are final and assigned once in the
 * private constructor.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemQuestionListRowBinding implements ViewBinding {
  /**
   * The root itself, distinct from llQuestionListRow, which bind finds by a child lookup and so is
   * a view inside the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This ComposeView and the next one are found by id like any other view; the binding sets no
   * content on them.
   */
  @NonNull
  public final ComposeView aiSummarizeButton;

  @NonNull
  public final ComposeView aiSummarizeStatus;

  /**
   * A FrameLayout that is found separately from unreadMessagesCount, so the two are distinct views
   * with their own ids.
   */
  @NonNull
  public final FrameLayout flUnreadMessagesCount;

  @NonNull
  public final TextView itemAskedAt;

  @NonNull
  public final TextView itemCategory;

  @NonNull
  public final ImageView itemExpertAvatar;

  @NonNull
  public final ImageView itemExpertIsFavorite;

  @NonNull
  public final TextView itemExpertName;

  @NonNull
  public final TextView itemQuestionStatus;

  @NonNull
  public final ImageView ivPhoneCallStatus;

  @NonNull
  public final ImageView ivResponse;

  @NonNull
  public final LinearLayout llItemQuestionStatus;

  @NonNull
  public final LinearLayout llQuestionListRow;

  /**
   * Bound to R.id.ql_item_question_text, whose spelling differs from the field name.
   */
  @NonNull
  public final TextView qlItemQuestionText;

  /**
   * A RatingBar kept apart from ratingBarOutline, which is an ImageView with its own id.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ImageView ratingBarOutline;

  @NonNull
  public final TextView tvExpertInitials;

  @NonNull
  public final TextView unreadMessagesCount;

  /**
   * Private; bind calls it only after every one of the eighteen lookups has returned a view.
   */
  private ItemQuestionListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView aiSummarizeButton, @NonNull ComposeView aiSummarizeStatus,
      @NonNull FrameLayout flUnreadMessagesCount, @NonNull TextView itemAskedAt,
      @NonNull TextView itemCategory, @NonNull ImageView itemExpertAvatar,
      @NonNull ImageView itemExpertIsFavorite, @NonNull TextView itemExpertName,
      @NonNull TextView itemQuestionStatus, @NonNull ImageView ivPhoneCallStatus,
      @NonNull ImageView ivResponse, @NonNull LinearLayout llItemQuestionStatus,
      @NonNull LinearLayout llQuestionListRow, @NonNull TextView qlItemQuestionText,
      @NonNull RatingBar ratingBar, @NonNull ImageView ratingBarOutline,
      @NonNull TextView tvExpertInitials, @NonNull TextView unreadMessagesCount) {
    this.rootView = rootView;
    this.aiSummarizeButton = aiSummarizeButton;
    this.aiSummarizeStatus = aiSummarizeStatus;
    this.flUnreadMessagesCount = flUnreadMessagesCount;
    this.itemAskedAt = itemAskedAt;
    this.itemCategory = itemCategory;
    this.itemExpertAvatar = itemExpertAvatar;
    this.itemExpertIsFavorite = itemExpertIsFavorite;
    this.itemExpertName = itemExpertName;
    this.itemQuestionStatus = itemQuestionStatus;
    this.ivPhoneCallStatus = ivPhoneCallStatus;
    this.ivResponse = ivResponse;
    this.llItemQuestionStatus = llItemQuestionStatus;
    this.llQuestionListRow = llQuestionListRow;
    this.qlItemQuestionText = qlItemQuestionText;
    this.ratingBar = ratingBar;
    this.ratingBarOutline = ratingBarOutline;
    this.tvExpertInitials = tvExpertInitials;
    this.unreadMessagesCount = unreadMessagesCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the row, but attaching is
    // left to the check below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_question_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionListRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the failing view. For
    // example, if ivResponse is the first absent child, the ten lookups before it succeed, the
    // seven after it are skipped, and the message names ivResponse.
    missingId: {
      id = R.id.aiSummarizeButton;
      ComposeView aiSummarizeButton = ViewBindings.findChildViewById(rootView, id);
      if (aiSummarizeButton == null) {
        break missingId;
      }

      id = R.id.aiSummarizeStatus;
      ComposeView aiSummarizeStatus = ViewBindings.findChildViewById(rootView, id);
      if (aiSummarizeStatus == null) {
        break missingId;
      }

      id = R.id.flUnreadMessagesCount;
      FrameLayout flUnreadMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (flUnreadMessagesCount == null) {
        break missingId;
      }

      id = R.id.itemAskedAt;
      TextView itemAskedAt = ViewBindings.findChildViewById(rootView, id);
      if (itemAskedAt == null) {
        break missingId;
      }

      id = R.id.itemCategory;
      TextView itemCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCategory == null) {
        break missingId;
      }

      id = R.id.itemExpertAvatar;
      ImageView itemExpertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemExpertAvatar == null) {
        break missingId;
      }

      id = R.id.itemExpertIsFavorite;
      ImageView itemExpertIsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (itemExpertIsFavorite == null) {
        break missingId;
      }

      id = R.id.itemExpertName;
      TextView itemExpertName = ViewBindings.findChildViewById(rootView, id);
      if (itemExpertName == null) {
        break missingId;
      }

      id = R.id.itemQuestionStatus;
      TextView itemQuestionStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestionStatus == null) {
        break missingId;
      }

      id = R.id.ivPhoneCallStatus;
      ImageView ivPhoneCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCallStatus == null) {
        break missingId;
      }

      id = R.id.ivResponse;
      ImageView ivResponse = ViewBindings.findChildViewById(rootView, id);
      if (ivResponse == null) {
        break missingId;
      }

      id = R.id.llItemQuestionStatus;
      LinearLayout llItemQuestionStatus = ViewBindings.findChildViewById(rootView, id);
      if (llItemQuestionStatus == null) {
        break missingId;
      }

      id = R.id.llQuestionListRow;
      LinearLayout llQuestionListRow = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionListRow == null) {
        break missingId;
      }

      id = R.id.ql_item_question_text;
      TextView qlItemQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (qlItemQuestionText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingBarOutline;
      ImageView ratingBarOutline = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarOutline == null) {
        break missingId;
      }

      id = R.id.tvExpertInitials;
      TextView tvExpertInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvExpertInitials == null) {
        break missingId;
      }

      id = R.id.unreadMessagesCount;
      TextView unreadMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all child lookups succeed; another root type
      // throws ClassCastException here.
      return new ItemQuestionListRowBinding((LinearLayout) rootView, aiSummarizeButton,
          aiSummarizeStatus, flUnreadMessagesCount, itemAskedAt, itemCategory, itemExpertAvatar,
          itemExpertIsFavorite, itemExpertName, itemQuestionStatus, ivPhoneCallStatus, ivResponse,
          llItemQuestionStatus, llQuestionListRow, qlItemQuestionText, ratingBar, ratingBarOutline,
          tvExpertInitials, unreadMessagesCount);
    }
    // Reached only through a break; the numeric id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
