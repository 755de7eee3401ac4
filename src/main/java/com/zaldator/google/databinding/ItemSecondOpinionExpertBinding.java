/*
 * Holds typed references to an avatar image and two text views in a second-opinion expert item,
 * rooted in a ConstraintLayout. inflate creates the hierarchy and hands it to bind. bind checks
 * the avatar, name and title in that order and throws on the first absent one, so a constructed
 * binding never holds null views.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemSecondOpinionExpertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expertAvatar;

  @NonNull
  public final TextView expertName;

  @NonNull
  public final TextView expertTitle;

  private ItemSecondOpinionExpertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expertAvatar, @NonNull TextView expertName,
      @NonNull TextView expertTitle) {
    this.rootView = rootView;
    this.expertAvatar = expertAvatar;
    this.expertName = expertName;
    this.expertTitle = expertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondOpinionExpertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container resolves the root's layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondOpinionExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_second_opinion_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondOpinionExpertBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    missingId: {
      id = R.id.expert_avatar;
      ImageView expertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (expertAvatar == null) {
        break missingId;
      }

      id = R.id.expert_name;
      TextView expertName = ViewBindings.findChildViewById(rootView, id);
      if (expertName == null) {
        break missingId;
      }

      id = R.id.expert_title;
      TextView expertTitle = ViewBindings.findChildViewById(rootView, id);
      if (expertTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ItemSecondOpinionExpertBinding((ConstraintLayout) rootView, expertAvatar,
          expertName, expertTitle);
    }
    // Reached only by break. For example, if the name view is absent, id still holds
    // R.id.expert_name and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
