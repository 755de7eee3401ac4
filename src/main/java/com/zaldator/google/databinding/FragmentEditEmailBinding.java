/*
 * Binds the fragment_edit_email layout, whose root is a RelativeLayout. It holds six required
 * children: a LinearLayout, two Buttons, a Toolbar, an AutoCompleteTextView and a TextInputLayout.
 * Both inflate methods funnel into bind, which finds each id under the root in a fixed order. bind
 * returns a fully populated binding, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

public final class FragmentEditEmailBinding implements ViewBinding {
  /**
   * Typed RelativeLayout here, so getRoot hands callers a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Toolbar editEmailToolbar;

  /**
   * The text field is an AutoCompleteTextView, and the found view must be one, or the cast in bind
   * fails.
   */
  @NonNull
  public final AutoCompleteTextView emailText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextInputLayout tilEmail;

  private FragmentEditEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull Button cancelButton,
      @NonNull Toolbar editEmailToolbar, @NonNull AutoCompleteTextView emailText,
      @NonNull Button saveButton, @NonNull TextInputLayout tilEmail) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.editEmailToolbar = editEmailToolbar;
    this.emailText = emailText;
    this.saveButton = saveButton;
    this.tilEmail = tilEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches. Manual attachment
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEmailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Order of checks is buttons_container, cancel_button, editEmailToolbar, email_text,
    // save_button, til_email. The first null breaks out, with id set to that entry.
    missingId: {
      // The lookup is confined to rootView's tree, so ids that share a name with those in other
      // layouts resolve to this layout's own views.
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

      id = R.id.editEmailToolbar;
      Toolbar editEmailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editEmailToolbar == null) {
        break missingId;
      }

      id = R.id.email_text;
      AutoCompleteTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, not a LinearLayout like most layouts bound here, or
      // this cast throws.
      return new FragmentEditEmailBinding((RelativeLayout) rootView, buttonsContainer, cancelButton,
          editEmailToolbar, emailText, saveButton, tilEmail);
    }
    // Resolves the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
