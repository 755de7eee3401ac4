/*
 * Binds the fragment_choose_category layout: a LinearLayout root plus five required children,
 * namely a Toolbar, an ImageView, an ExpandableListView, a FrameLayout and an EditText. Either
 * inflate method produces the tree and then calls bind. bind looks each id up under the root and
 * builds the binding only when all five are found. Otherwise it throws a NullPointerException that
 * names the first absent id.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentChooseCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar chooseCategoryToolbar;

  @NonNull
  public final ImageView clearSearchField;

  /**
   * The declared type is ExpandableListView, so the view found under R.id.listView must be one, or
   * the assignment in bind fails with a cast error.
   */
  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final FrameLayout searchBar;

  @NonNull
  public final EditText searchField;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentChooseCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar chooseCategoryToolbar, @NonNull ImageView clearSearchField,
      @NonNull ExpandableListView listView, @NonNull FrameLayout searchBar,
      @NonNull EditText searchField) {
    this.rootView = rootView;
    this.chooseCategoryToolbar = chooseCategoryToolbar;
    this.clearSearchField = clearSearchField;
    this.listView = listView;
    this.searchBar = searchBar;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the method returns the layout root itself. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_choose_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCategoryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each id is assigned before its lookup, so when a break leaves this block, id names the view
    // that failed. If clearSearchField and listView are both absent, the message names
    // clearSearchField, since it is checked first.
    missingId: {
      id = R.id.chooseCategoryToolbar;
      Toolbar chooseCategoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseCategoryToolbar == null) {
        break missingId;
      }

      id = R.id.clearSearchField;
      ImageView clearSearchField = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchField == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      FrameLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentChooseCategoryBinding((LinearLayout) rootView, chooseCategoryToolbar,
          clearSearchField, listView, searchBar, searchField);
    }
    // The message is the fixed prefix followed by the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
