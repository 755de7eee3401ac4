/*
 * Binds the login-with-phone-number layout to typed references for its sixteen named views plus
 * its FrameLayout root. Either inflate overload builds the view tree from
 * R.layout.fragment_login_with_phone_number and hands it to bind. bind looks up each view by id in
 * a fixed order and calls the private constructor only when every lookup succeeds. Callers that
 * already hold an inflated tree can call bind directly. The instance keeps no state beyond these
 * final references.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentLoginWithPhoneNumberBinding implements ViewBinding {
  /**
   * The same View object that was passed to bind, held with its concrete FrameLayout type so
   * getRoot can return it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView authWithEmailCardView;

  @NonNull
  public final CardView authWithSipCardView;

  /**
   * Declared as LinearLayout, so the layout must use that class or a subclass for this id; the
   * generic lookup in bind inserts a cast, and a mismatch fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout debugButton;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSignUp;

  @NonNull
  public final LinearLayout llAuthWithEmail;

  @NonNull
  public final LinearLayout llAuthWithSipCardView;

  @NonNull
  public final Button loginWithPhoneNumberButton;

  /**
   * bind only locates this Compose host; nothing in this class sets its content.
   */
  @NonNull
  public final ComposeView phoneNumberFieldCompose;

  @NonNull
  public final TextView screenDescription;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final TextView tvLoginEmail;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvTitle;

  private FragmentLoginWithPhoneNumberBinding(@NonNull FrameLayout rootView,
      @NonNull CardView authWithEmailCardView, @NonNull CardView authWithSipCardView,
      @NonNull LinearLayout debugButton, @NonNull ImageView ivEmail, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSignUp, @NonNull LinearLayout llAuthWithEmail,
      @NonNull LinearLayout llAuthWithSipCardView, @NonNull Button loginWithPhoneNumberButton,
      @NonNull ComposeView phoneNumberFieldCompose, @NonNull TextView screenDescription,
      @NonNull ScrollView scrollView, @NonNull TextView termsAndConditions,
      @NonNull TextView tvLoginEmail, @NonNull TextView tvSignUp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.authWithEmailCardView = authWithEmailCardView;
    this.authWithSipCardView = authWithSipCardView;
    this.debugButton = debugButton;
    this.ivEmail = ivEmail;
    this.ivLogo = ivLogo;
    this.ivSignUp = ivSignUp;
    this.llAuthWithEmail = llAuthWithEmail;
    this.llAuthWithSipCardView = llAuthWithSipCardView;
    this.loginWithPhoneNumberButton = loginWithPhoneNumberButton;
    this.phoneNumberFieldCompose = phoneNumberFieldCompose;
    this.screenDescription = screenDescription;
    this.scrollView = scrollView;
    this.termsAndConditions = termsAndConditions;
    this.tvLoginEmail = tvLoginEmail;
    this.tvSignUp = tvSignUp;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the top of the tree, the object bind received, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentLoginWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentLoginWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; false stops the
    // inflater from attaching, so the value returned is always the layout's own root rather than
    // the parent, and attaching happens in one place below.
    View root = inflater.inflate(R.layout.fragment_login_with_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids, whether it came from inflate or not; rootView must
   * also be a FrameLayout, or the cast at construction throws ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static FragmentLoginWithPhoneNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the exception with a single break;
    // falling off the end of the block cannot happen, since the last statement inside returns.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both ivEmail and tvTitle
      // are absent, only ivEmail is reported and tvTitle is never searched for.
      id = R.id.authWithEmailCardView;
      CardView authWithEmailCardView = ViewBindings.findChildViewById(rootView, id);
      if (authWithEmailCardView == null) {
        break missingId;
      }

      id = R.id.authWithSipCardView;
      CardView authWithSipCardView = ViewBindings.findChildViewById(rootView, id);
      if (authWithSipCardView == null) {
        break missingId;
      }

      id = R.id.debugButton;
      LinearLayout debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.ivEmail;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivSignUp;
      ImageView ivSignUp = ViewBindings.findChildViewById(rootView, id);
      if (ivSignUp == null) {
        break missingId;
      }

      id = R.id.llAuthWithEmail;
      LinearLayout llAuthWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (llAuthWithEmail == null) {
        break missingId;
      }

      id = R.id.llAuthWithSipCardView;
      LinearLayout llAuthWithSipCardView = ViewBindings.findChildViewById(rootView, id);
      if (llAuthWithSipCardView == null) {
        break missingId;
      }

      id = R.id.loginWithPhoneNumberButton;
      Button loginWithPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.phoneNumberFieldCompose;
      ComposeView phoneNumberFieldCompose = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberFieldCompose == null) {
        break missingId;
      }

      id = R.id.screenDescription;
      TextView screenDescription = ViewBindings.findChildViewById(rootView, id);
      if (screenDescription == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.termsAndConditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.tvLoginEmail;
      TextView tvLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginEmail == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new FragmentLoginWithPhoneNumberBinding((FrameLayout) rootView, authWithEmailCardView,
          authWithSipCardView, debugButton, ivEmail, ivLogo, ivSignUp, llAuthWithEmail,
          llAuthWithSipCardView, loginWithPhoneNumberButton, phoneNumberFieldCompose,
          screenDescription, scrollView, termsAndConditions, tvLoginEmail, tvSignUp, tvTitle);
    }
    // id still holds the value set just before the failed lookup. For example, if only tvSignUp is
    // absent, id is R.id.tvSignUp, and getResourceName turns it into the package:type/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
