/*
 * Holds typed references to the eight required child views of a related-question list row, with a
 * ConstraintLayout root. inflate builds the view hierarchy and hands its root to bind, and bind
 * can also wrap a row view inflated elsewhere. The lookups run in a fixed order and stop at the
 * first absent child, so a binding exists only when all eight views were found and every public
 * field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemRelatedQuestionListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final TextView qlItemAskedAt;

  @NonNull
  public final TextView qlItemCategory;

  @NonNull
  public final ImageView qlItemExpertAvatar;

  @NonNull
  public final ImageView qlItemExpertIsFavorite;

  @NonNull
  public final TextView qlItemQuestionStatus;

  @NonNull
  public final TextView qlItemQuestionText;

  @NonNull
  public final TextView txtUnread;

  private ItemRelatedQuestionListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull TextView qlItemAskedAt,
      @NonNull TextView qlItemCategory, @NonNull ImageView qlItemExpertAvatar,
      @NonNull ImageView qlItemExpertIsFavorite, @NonNull TextView qlItemQuestionStatus,
      @NonNull TextView qlItemQuestionText, @NonNull TextView txtUnread) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.qlItemAskedAt = qlItemAskedAt;
    this.qlItemCategory = qlItemCategory;
    this.qlItemExpertAvatar = qlItemExpertAvatar;
    this.qlItemExpertIsFavorite = qlItemExpertIsFavorite;
    this.qlItemQuestionStatus = qlItemQuestionStatus;
    this.qlItemQuestionText = qlItemQuestionText;
    this.txtUnread = txtUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedQuestionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container;
    // the three-argument overload is needed when they must be.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedQuestionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters. attachToRoot stays false so the call
    // returns the row's own root, and attaching is done by hand if asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_related_question_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedQuestionListRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    // Each lookup searches the descendants of rootView and stores its ID in id before the null
    // check, so the exit path can always report which view was missing.
    missingId: {
      id = R.id.category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.ql_item_askedAt;
      TextView qlItemAskedAt = ViewBindings.findChildViewById(rootView, id);
      if (qlItemAskedAt == null) {
        break missingId;
      }

      id = R.id.ql_item_category;
      TextView qlItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (qlItemCategory == null) {
        break missingId;
      }

      id = R.id.ql_item_expert_avatar;
      ImageView qlItemExpertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (qlItemExpertAvatar == null) {
        break missingId;
      }

      id = R.id.ql_item_expert_is_favorite;
      ImageView qlItemExpertIsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (qlItemExpertIsFavorite == null) {
        break missingId;
      }

      id = R.id.ql_item_question_status;
      TextView qlItemQuestionStatus = ViewBindings.findChildViewById(rootView, id);
      if (qlItemQuestionStatus == null) {
        break missingId;
      }

      id = R.id.ql_item_question_text;
      TextView qlItemQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (qlItemQuestionText == null) {
        break missingId;
      }

      id = R.id.txt_unread;
      TextView txtUnread = ViewBindings.findChildViewById(rootView, id);
      if (txtUnread == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; passing a view of another
      // type throws ClassCastException.
      return new ItemRelatedQuestionListRowBinding((ConstraintLayout) rootView, categoryContainer,
          qlItemAskedAt, qlItemCategory, qlItemExpertAvatar, qlItemExpertIsFavorite,
          qlItemQuestionStatus, qlItemQuestionText, txtUnread);
    }
    // Only a break reaches this line. If both ql_item_category and txt_unread were missing, the
    // message names ql_item_category because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
