/*
 * Binds the item_expiry_date_picker_dialog layout, whose root is a DatePicker exposed both by
 * getRoot and as expiryDatePicker. bind performs no id lookups, so the only failures are a null
 * root or a root that is not a DatePicker.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldator.google.R;

public final class ItemExpiryDatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final DatePicker rootView;

  @NonNull
  public final DatePicker expiryDatePicker;

  private ItemExpiryDatePickerDialogBinding(@NonNull DatePicker rootView,
      @NonNull DatePicker expiryDatePicker) {
    this.rootView = rootView;
    this.expiryDatePicker = expiryDatePicker;
  }

  @Override
  @NonNull
  public DatePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpiryDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpiryDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent affects only layout params; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_expiry_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpiryDatePickerDialogBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below would let a null through and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a root of another type throws ClassCastException here.
    DatePicker expiryDatePicker = (DatePicker) rootView;

    return new ItemExpiryDatePickerDialogBinding((DatePicker) rootView, expiryDatePicker);
  }
}
