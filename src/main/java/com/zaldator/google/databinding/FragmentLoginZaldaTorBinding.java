/*
 * Binds the layout named in inflate, a RelativeLayout root holding email and password inputs, to
 * eleven typed fields. inflate builds the tree, and bind looks up each child by id. bind either
 * throws with the resource name of the first missing id or passes every view to the private
 * constructor. The text fields and the two TextInputLayouts are looked up separately, so all of
 * them are reachable without casting. The fields are final and non-null once bind returns.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

public final class FragmentLoginZaldaTorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ComposeView composeViewDialog;

  /**
   * The type here is AutoCompleteTextView, so the view at R.id.emailField must be one; a plain
   * EditText there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView emailField;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final Button loginWithEmailButton;

  /**
   * Declared only as EditText, so any EditText subclass in the layout binds here.
   */
  @NonNull
  public final EditText passwordField;

  @NonNull
  public final FrameLayout toolBar;

  @NonNull
  public final TextView tvTittle;

  /**
   * Twelve references, including the root, are stored unchanged. Several parameters share a type,
   * so the argument order in bind must match this order, because a swap would still compile.
   */
  private FragmentLoginZaldaTorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backButton, @NonNull ComposeView composeViewDialog,
      @NonNull AutoCompleteTextView emailField, @NonNull TextView forgotPasswordButton,
      @NonNull ImageView ivLogo, @NonNull TextInputLayout layoutEmail,
      @NonNull TextInputLayout layoutPassword, @NonNull Button loginWithEmailButton,
      @NonNull EditText passwordField, @NonNull FrameLayout toolBar, @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.composeViewDialog = composeViewDialog;
    this.emailField = emailField;
    this.forgotPasswordButton = forgotPasswordButton;
    this.ivLogo = ivLogo;
    this.layoutEmail = layoutEmail;
    this.layoutPassword = layoutPassword;
    this.loginWithEmailButton = loginWithEmailButton;
    this.passwordField = passwordField;
    this.toolBar = toolBar;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginZaldaTorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginZaldaTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This resource name does not follow the class name; this line decides which layout the
    // binding inflates, and every id looked up below must exist in that layout.
    View root = inflater.inflate(R.layout.fragment_login_just_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginZaldaTorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.composeViewDialog;
      ComposeView composeViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (composeViewDialog == null) {
        break missingId;
      }

      id = R.id.emailField;
      AutoCompleteTextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      // layoutPassword is looked up after layoutEmail, so if both are missing, only layoutEmail is
      // reported.
      id = R.id.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.loginWithEmailButton;
      Button loginWithEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailButton == null) {
        break missingId;
      }

      id = R.id.passwordField;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.toolBar;
      FrameLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvTittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // The three TextView arguments and the two TextInputLayout arguments could be swapped
      // without a compile error, so their positions must match the constructor's parameters.
      return new FragmentLoginZaldaTorBinding((RelativeLayout) rootView, backButton,
          composeViewDialog, emailField, forgotPasswordButton, ivLogo, layoutEmail, layoutPassword,
          loginWithEmailButton, passwordField, toolBar, tvTittle);
    }
    // If only tvTittle is missing, all ten earlier lookups succeed before id is set to
    // R.id.tvTittle, and the views found so far are discarded when the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
