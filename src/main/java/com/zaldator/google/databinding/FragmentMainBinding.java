/*
 * Binds the main fragment layout, whose root is a LinearLayout, to typed references for five child
 * views: an app bar, a Compose host, bottom navigation, a tab container and a TabbedLayout. The
 * inflate overloads build the tree from R.layout.fragment_main and pass it to bind. bind checks
 * the five ids in order and throws on the first absent one; only when all five are found does it
 * call the private constructor.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaldator.google.R;
import com.zaldator.google.view.TabbedLayout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ComposeView composeTopStackBar;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final FrameLayout tabContainer;

  /**
   * Typed as the app's own TabbedLayout class, so the layout must declare that class for
   * tabbed_layout or bind fails with ClassCastException.
   */
  @NonNull
  public final TabbedLayout tabbedLayout;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ComposeView composeTopStackBar, @NonNull BottomNavigationView navigation,
      @NonNull FrameLayout tabContainer, @NonNull TabbedLayout tabbedLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.composeTopStackBar = composeTopStackBar;
    this.navigation = navigation;
    this.tabContainer = tabContainer;
    this.tabbedLayout = tabbedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; the inflater is told not to attach, so the
   * returned root is the layout's own LinearLayout.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Checked in the order appBarLayout, compose_top_stack_bar, navigation, tab_container,
    // tabbed_layout; only the first missing one is named.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.compose_top_stack_bar;
      ComposeView composeTopStackBar = ViewBindings.findChildViewById(rootView, id);
      if (composeTopStackBar == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabbed_layout;
      TabbedLayout tabbedLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabbedLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails here with ClassCastException
      // even though every child was found.
      return new FragmentMainBinding((LinearLayout) rootView, appBarLayout, composeTopStackBar,
          navigation, tabContainer, tabbedLayout);
    }
    // For example, with only tab_container absent, id holds R.id.tab_container and the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
