/*
 * Gives typed access to the views of the item_ask_question layout: a question text field, an
 * attach-photo image and two linear layouts under a RelativeLayout root. Both inflate overloads
 * end in bind. bind finds each child by id, casts the root and builds the holder through the
 * private constructor, so every instance has all four views set.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemAskQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It stays private, so callers reach the root only through the ViewBinding
   * contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText askQuestionText;

  @NonNull
  public final ImageView attachPhotoButton;

  @NonNull
  public final LinearLayout layoutPhotoList;

  @NonNull
  public final LinearLayout photoContainer;

  private ItemAskQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText askQuestionText, @NonNull ImageView attachPhotoButton,
      @NonNull LinearLayout layoutPhotoList, @NonNull LinearLayout photoContainer) {
    this.rootView = rootView;
    this.askQuestionText = askQuestionText;
    this.attachPhotoButton = attachPhotoButton;
    this.layoutPhotoList = layoutPhotoList;
    this.photoContainer = photoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but told not to attach, so it builds layout params from the
    // parent and still returns the layout's own root, which bind needs. With attach set to true it
    // would return the parent instead.
    View root = inflater.inflate(R.layout.item_ask_question, parent, false);
    // When the flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The return inside this block runs only when all four lookups succeed. Any null breaks out to
    // the error path below, with id still holding the view that was missing.
    missingId: {
      id = R.id.ask_question_text;
      EditText askQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionText == null) {
        break missingId;
      }

      id = R.id.attach_photo_button;
      ImageView attachPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (attachPhotoButton == null) {
        break missingId;
      }

      id = R.id.layout_photo_list;
      LinearLayout layoutPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoList == null) {
        break missingId;
      }

      id = R.id.photo_container;
      LinearLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      return new ItemAskQuestionBinding((RelativeLayout) rootView, askQuestionText,
          attachPhotoButton, layoutPhotoList, photoContainer);
    }
    // If attach_photo_button is absent, the message reads "Missing required view with ID:
    // <package>:id/attach_photo_button". The later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
