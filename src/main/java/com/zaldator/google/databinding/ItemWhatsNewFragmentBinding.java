/*
 * Holds typed references to the avatar image, the gotItButton button and the ScrollView of the
 * item_whats_new_fragment layout, under a RelativeLayout root. inflate builds the hierarchy and
 * passes its root to bind. bind resolves the three children in order and throws on the first
 * absent one, so no public field of a constructed binding is null.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemWhatsNewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expertAvatar;

  @NonNull
  public final Button gotItButton;

  @NonNull
  public final ScrollView scrollView;

  private ItemWhatsNewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView expertAvatar, @NonNull Button gotItButton,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.expertAvatar = expertAvatar;
    this.gotItButton = gotItButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root that bind expects;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_whats_new_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsNewFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource ID left in id.
    int id;
    missingId: {
      id = R.id.expertAvatar;
      ImageView expertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (expertAvatar == null) {
        break missingId;
      }

      id = R.id.gotItButton;
      Button gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another type throws ClassCastException.
      return new ItemWhatsNewFragmentBinding((RelativeLayout) rootView, expertAvatar, gotItButton,
          scrollView);
    }
    // Only a break lands here, with id naming the first missing view, e.g. R.id.scrollView when
    // the avatar and button were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
