/*
 * Binds the item_photo_attached layout: a FrameLayout root holding a RelativeLayout and two
 * ImageViews. inflate creates the tree and passes it to bind. bind looks up the three children by
 * ID in order and returns the binding, or throws naming the first one not found.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemPhotoAttachedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout attachedPhotoLayout;

  @NonNull
  public final ImageView photoAttachedView;

  @NonNull
  public final ImageView removeAttachedPhoto;

  private ItemPhotoAttachedBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout attachedPhotoLayout, @NonNull ImageView photoAttachedView,
      @NonNull ImageView removeAttachedPhoto) {
    this.rootView = rootView;
    this.attachedPhotoLayout = attachedPhotoLayout;
    this.photoAttachedView = photoAttachedView;
    this.removeAttachedPhoto = removeAttachedPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoAttachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoAttachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that parent, while
    // the false flag defers attaching to the addView below. A true flag with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.item_photo_attached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoAttachedBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // The block is exited by a break on the first null lookup. id then names that view, and the
    // code after the block turns it into the error message.
    missingId: {
      id = R.id.attached_photo_layout;
      RelativeLayout attachedPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachedPhotoLayout == null) {
        break missingId;
      }

      id = R.id.photo_attached_view;
      ImageView photoAttachedView = ViewBindings.findChildViewById(rootView, id);
      if (photoAttachedView == null) {
        break missingId;
      }

      id = R.id.remove_attached_photo;
      ImageView removeAttachedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (removeAttachedPhoto == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root itself is cast to
      // FrameLayout here.
      return new ItemPhotoAttachedBinding((FrameLayout) rootView, attachedPhotoLayout,
          photoAttachedView, removeAttachedPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
