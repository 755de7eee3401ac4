/*
 * Binds the fragment_login_check_magic_link layout, whose LinearLayout root holds four TextViews:
 * backButton, resendButton, screenDescr and screenTitle. inflate builds the tree and passes its
 * root to bind, which checks each id in that order and returns a binding only if all four exist.
 * The fields are final, so a binding keeps referring to the tree it was built from; each inflate
 * call gives a new, separate binding.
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

public final class FragmentLoginCheckMagicLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final TextView screenDescr;

  @NonNull
  public final TextView screenTitle;

  /**
   * Stores the root and the four views without checks; only bind calls it, after every lookup has
   * succeeded.
   */
  private FragmentLoginCheckMagicLinkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backButton, @NonNull TextView resendButton, @NonNull TextView screenDescr,
      @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.resendButton = resendButton;
    this.screenDescr = screenDescr;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCheckMagicLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCheckMagicLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params, because false is passed here; the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_login_check_magic_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCheckMagicLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.resendButton;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.screenDescr;
      TextView screenDescr = ViewBindings.findChildViewById(rootView, id);
      if (screenDescr == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      return new FragmentLoginCheckMagicLinkBinding((LinearLayout) rootView, backButton,
          resendButton, screenDescr, screenTitle);
    }
    // For example, if screenDescr is absent, the first two lookups pass, id is set to
    // R.id.screenDescr, the break skips the return, and the exception names that id; screenTitle
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
