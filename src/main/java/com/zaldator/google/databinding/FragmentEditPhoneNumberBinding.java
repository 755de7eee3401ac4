/*
 * Binds the fragment_edit_phone_number layout, whose root is a LinearLayout. Among its six
 * required children is a separate RelativeLayout bound as editPhoneNumberRoot, so getRoot returns
 * the outer LinearLayout, not that view. Both inflate methods end in bind, which finds each child
 * by id. bind returns the binding only when all six are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentEditPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button cancelButton;

  /**
   * A child looked up by id, distinct from the rootView that getRoot returns.
   */
  @NonNull
  public final RelativeLayout editPhoneNumberRoot;

  @NonNull
  public final Toolbar editPhoneNumberToolbar;

  /**
   * Only found here; this binding sets no content on the ComposeView.
   */
  @NonNull
  public final ComposeView phoneNumberFieldCompose;

  @NonNull
  public final Button saveButton;

  private FragmentEditPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull Button cancelButton,
      @NonNull RelativeLayout editPhoneNumberRoot, @NonNull Toolbar editPhoneNumberToolbar,
      @NonNull ComposeView phoneNumberFieldCompose, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.editPhoneNumberRoot = editPhoneNumberRoot;
    this.editPhoneNumberToolbar = editPhoneNumberToolbar;
    this.phoneNumberFieldCompose = phoneNumberFieldCompose;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind sees the layout root. Attaching afterwards requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhoneNumberBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run from buttons_container to save_button, and id is reassigned before each one. For
    // a tree missing editPhoneNumberToolbar and save_button, the message names
    // editPhoneNumberToolbar.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editPhoneNumberRoot;
      RelativeLayout editPhoneNumberRoot = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumberRoot == null) {
        break missingId;
      }

      id = R.id.editPhoneNumberToolbar;
      Toolbar editPhoneNumberToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumberToolbar == null) {
        break missingId;
      }

      id = R.id.phoneNumberFieldCompose;
      // The assignment casts the found view, so a non-ComposeView under this id throws
      // ClassCastException.
      ComposeView phoneNumberFieldCompose = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberFieldCompose == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws if the root is not a LinearLayout, even though editPhoneNumberRoot was
      // found as a RelativeLayout.
      return new FragmentEditPhoneNumberBinding((LinearLayout) rootView, buttonsContainer,
          cancelButton, editPhoneNumberRoot, editPhoneNumberToolbar, phoneNumberFieldCompose,
          saveButton);
    }
    // Gives the exception the full resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
