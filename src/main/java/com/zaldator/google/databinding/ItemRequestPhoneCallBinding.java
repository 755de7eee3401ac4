/*
 * Holds typed references to the phone-call request item's title, existing-number text and three
 * LinearLayout containers, rooted in a LinearLayout. inflate creates the hierarchy and passes its
 * root to bind. bind resolves all five children in a fixed order and throws on the first one that
 * is absent, so a constructed binding has no null fields.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemRequestPhoneCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView existingNumber;

  @NonNull
  public final LinearLayout qnaPhoneCallAddNumber;

  @NonNull
  public final TextView qnaPhoneCallBarTitle;

  @NonNull
  public final LinearLayout qnaPhoneCallDifferentNumber;

  @NonNull
  public final LinearLayout qnaPhoneCallExistingNumber;

  private ItemRequestPhoneCallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView existingNumber, @NonNull LinearLayout qnaPhoneCallAddNumber,
      @NonNull TextView qnaPhoneCallBarTitle, @NonNull LinearLayout qnaPhoneCallDifferentNumber,
      @NonNull LinearLayout qnaPhoneCallExistingNumber) {
    this.rootView = rootView;
    this.existingNumber = existingNumber;
    this.qnaPhoneCallAddNumber = qnaPhoneCallAddNumber;
    this.qnaPhoneCallBarTitle = qnaPhoneCallBarTitle;
    this.qnaPhoneCallDifferentNumber = qnaPhoneCallDifferentNumber;
    this.qnaPhoneCallExistingNumber = qnaPhoneCallExistingNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestPhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against a container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestPhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind must receive. If
    // attachToParent is true, parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.item_request_phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestPhoneCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    // id is overwritten before every lookup, so when a check breaks out it still names the view
    // that failed.
    missingId: {
      id = R.id.existing_number;
      TextView existingNumber = ViewBindings.findChildViewById(rootView, id);
      if (existingNumber == null) {
        break missingId;
      }

      id = R.id.qna_phone_call_add_number;
      LinearLayout qnaPhoneCallAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (qnaPhoneCallAddNumber == null) {
        break missingId;
      }

      id = R.id.qna_phone_call_bar_title;
      TextView qnaPhoneCallBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (qnaPhoneCallBarTitle == null) {
        break missingId;
      }

      id = R.id.qna_phone_call_different_number;
      LinearLayout qnaPhoneCallDifferentNumber = ViewBindings.findChildViewById(rootView, id);
      if (qnaPhoneCallDifferentNumber == null) {
        break missingId;
      }

      id = R.id.qna_phone_call_existing_number;
      LinearLayout qnaPhoneCallExistingNumber = ViewBindings.findChildViewById(rootView, id);
      if (qnaPhoneCallExistingNumber == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; other root types raise ClassCastException.
      return new ItemRequestPhoneCallBinding((LinearLayout) rootView, existingNumber,
          qnaPhoneCallAddNumber, qnaPhoneCallBarTitle, qnaPhoneCallDifferentNumber,
          qnaPhoneCallExistingNumber);
    }
    // Example: with existing_number present but qna_phone_call_add_number absent, the checks stop
    // at the second lookup and this message names qna_phone_call_add_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
