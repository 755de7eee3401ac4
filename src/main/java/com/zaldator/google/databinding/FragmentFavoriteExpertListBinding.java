/*
 * Binds the favorite-expert-list layout: a LinearLayout root holding a ComposeView and a
 * CoordinatorLayout. inflate creates the layout and hands its root to bind. bind finds both
 * children or throws, naming the first one absent.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentFavoriteExpertListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CoordinatorLayout toolbarContainer;

  /**
   * Called only from bind, after both child views were found.
   */
  private FragmentFavoriteExpertListBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull CoordinatorLayout toolbarContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteExpertListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteExpertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; a non-null parent only contributes
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_favorite_expert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteExpertListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result breaks to the throw below with id naming that lookup. E.g. if compose_view is
    // missing, the throw reports it and toolbarContainer is never searched.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      CoordinatorLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new FragmentFavoriteExpertListBinding((LinearLayout) rootView, composeView,
          toolbarContainer);
    }
    // getResourceName gives the "package:type/entry" name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
