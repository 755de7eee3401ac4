/*
 * Binds the fragment_inbox layout to four typed fields. inflate turns the layout into a view tree
 * rooted at a LinearLayout, and bind looks up debugButton, mainToolbar, ql_list and
 * swipeRefreshLayout beneath it. Only when all four are found does it call the private
 * constructor; otherwise it throws with the resource name of the first missing id. bind can also
 * wrap a view inflated elsewhere, as long as that view's root is a LinearLayout.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentInboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout debugButton;

  @NonNull
  public final CoordinatorLayout mainToolbar;

  @NonNull
  public final RecyclerView qlList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentInboxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout debugButton,
      @NonNull CoordinatorLayout mainToolbar, @NonNull RecyclerView qlList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.debugButton = debugButton;
    this.mainToolbar = mainToolbar;
    this.qlList = qlList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot() in a container
   * itself.
   */
  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.debugButton;
      LinearLayout debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      CoordinatorLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // The id is ql_list while the field is qlList; this line alone ties the two, so a rename on
      // either side must be mirrored here.
      id = R.id.ql_list;
      RecyclerView qlList = ViewBindings.findChildViewById(rootView, id);
      if (qlList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a wrong root type shows up as
      // ClassCastException only once all ids were found.
      return new FragmentInboxBinding((LinearLayout) rootView, debugButton, mainToolbar, qlList,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
