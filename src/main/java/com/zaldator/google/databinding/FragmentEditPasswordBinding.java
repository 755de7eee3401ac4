/*
 * Binds the fragment_edit_password layout under a RelativeLayout root. It holds six required
 * children: a LinearLayout, cancel and save Buttons, a Toolbar, an AutoCompleteTextView and a
 * TextInputLayout. Callers inflate through one of the two inflate methods or hand an existing tree
 * to bind. Either way bind looks up every id and constructs the binding only if none is missing. A
 * missing id stops the lookups and raises a NullPointerException carrying that id's resource name.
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

public final class FragmentEditPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; it is the view bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Toolbar editPasswordToolbar;

  /**
   * Declared as AutoCompleteTextView, so the view under R.id.password_text must be of that class.
   */
  @NonNull
  public final AutoCompleteTextView passwordText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Private, so construction goes through bind, which guarantees that all seven arguments are
   * non-null.
   */
  private FragmentEditPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull Button cancelButton,
      @NonNull Toolbar editPasswordToolbar, @NonNull AutoCompleteTextView passwordText,
      @NonNull Button saveButton, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.editPasswordToolbar = editPasswordToolbar;
    this.passwordText = passwordText;
    this.saveButton = saveButton;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root, which bind needs. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPasswordBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The block is left by break at the first missing view. If cancel_button is absent, the error
    // names cancel_button, and the later ids are never looked up.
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

      id = R.id.editPasswordToolbar;
      Toolbar editPasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordToolbar == null) {
        break missingId;
      }

      id = R.id.password_text;
      AutoCompleteTextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException after all
      // lookups succeeded.
      return new FragmentEditPasswordBinding((RelativeLayout) rootView, buttonsContainer,
          cancelButton, editPasswordToolbar, passwordText, saveButton, tilPassword);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
