/*
 * Binds the forgot-password layout: a RelativeLayout root with a TextView, a Button, an
 * AutoCompleteTextView and a TextInputLayout. Both inflate paths end in bind, which finds the four
 * child views in order. It returns a binding only when all four exist, and otherwise throws,
 * naming the first missing id.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final Button btnResetPassword;

  /**
   * An AutoCompleteTextView rather than a plain EditText; bind assigns whatever sits under
   * R.id.email to this type.
   */
  @NonNull
  public final AutoCompleteTextView email;

  /**
   * A separate field from email; bind looks both up independently, so each id must be present on
   * its own.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  private FragmentForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backButton, @NonNull Button btnResetPassword,
      @NonNull AutoCompleteTextView email, @NonNull TextInputLayout tilEmail) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnResetPassword = btnResetPassword;
    this.email = email;
    this.tilEmail = tilEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the throw, with id still holding that lookup's id. E.g. if
    // til_email were missing, the three earlier lookups succeed and R.id.til_email is reported.
    missingId: {
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_reset_password;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      // Runs only after all four lookups succeeded; rootView must be a RelativeLayout for the
      // cast.
      return new FragmentForgotPasswordBinding((RelativeLayout) rootView, backButton,
          btnResetPassword, email, tilEmail);
    }
    // Converts the failing numeric id into its "package:type/entry" name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
