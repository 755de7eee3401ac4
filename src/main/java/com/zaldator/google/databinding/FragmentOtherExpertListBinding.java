/*
 * Binds the other-expert-list layout: a LinearLayout root holding a Toolbar, a ListView and a
 * TextView. inflate builds the tree from R.layout.fragment_other_expert_list. bind finds the three
 * children by id in a fixed order, throwing on the first missing one, and only then lets the
 * private constructor store them.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentOtherExpertListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView favoriteExpertList;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout must use the
   * appcompat class for this id or bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar otherExpertListToolbar;

  @NonNull
  public final TextView tvNoExpert;

  private FragmentOtherExpertListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView favoriteExpertList, @NonNull Toolbar otherExpertListToolbar,
      @NonNull TextView tvNoExpert) {
    this.rootView = rootView;
    this.favoriteExpertList = favoriteExpertList;
    this.otherExpertListToolbar = otherExpertListToolbar;
    this.tvNoExpert = tvNoExpert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherExpertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherExpertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; false means the returned view is the layout root,
    // which is attached below only on request and needs a non-null parent when it is.
    View root = inflater.inflate(R.layout.fragment_other_expert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherExpertListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Checks favoriteExpertList, then otherExpertListToolbar, then tvNoExpert; once one is
    // missing, the later views are not looked up.
    missingId: {
      id = R.id.favoriteExpertList;
      ListView favoriteExpertList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteExpertList == null) {
        break missingId;
      }

      id = R.id.otherExpertListToolbar;
      Toolbar otherExpertListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (otherExpertListToolbar == null) {
        break missingId;
      }

      id = R.id.tvNoExpert;
      TextView tvNoExpert = ViewBindings.findChildViewById(rootView, id);
      if (tvNoExpert == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FragmentOtherExpertListBinding((LinearLayout) rootView, favoriteExpertList,
          otherExpertListToolbar, tvNoExpert);
    }
    // If only tvNoExpert is absent, id holds R.id.tvNoExpert here, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
