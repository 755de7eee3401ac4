/*
 * Gives typed references to the views of the fragment_home layout, so callers need not look each
 * one up by id. The inflate methods turn R.layout.fragment_home into a view tree and hand its root
 * to bind. bind finds nineteen child views by id and passes them, with the root, to the private
 * constructor. A caller that already holds an inflated view can call bind directly. Once built, a
 * binding does not change: every field is final, and a missing child makes bind throw instead of
 * leaving a field null.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The inflated root is kept private and handed out only through getRoot; bind casts it to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView askYourFirstQuestion;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ComposeView bottomSheetContainer;

  @NonNull
  public final LinearLayout debugButton;

  @NonNull
  public final ComposeView favoritesExpertsContainer;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final CoordinatorLayout homeToolbar;

  @NonNull
  public final ComposeView instantAnswerContainer;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final LinearLayout qlSwipeContainer;

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final LinearLayout questionsContainer;

  @NonNull
  public final ComposeView rateViewContainer;

  @NonNull
  public final LinearLayout seeAllButton;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ComposeView statusContainer;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final ComposeView videoViewContainer;

  /**
   * Private, so a binding can come only from bind, which has already checked every argument for
   * null; the constructor itself only stores references.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView askYourFirstQuestion, @NonNull ImageView badge,
      @NonNull ComposeView bottomSheetContainer, @NonNull LinearLayout debugButton,
      @NonNull ComposeView favoritesExpertsContainer, @NonNull TextView homeTitle,
      @NonNull CoordinatorLayout homeToolbar, @NonNull ComposeView instantAnswerContainer,
      @NonNull LinearLayout llStatus, @NonNull ScrollView mainScroll,
      @NonNull LinearLayout qlSwipeContainer, @NonNull RecyclerView questionList,
      @NonNull LinearLayout questionsContainer, @NonNull ComposeView rateViewContainer,
      @NonNull LinearLayout seeAllButton, @NonNull ImageView settingsButton,
      @NonNull ComposeView statusContainer, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull ComposeView videoViewContainer) {
    this.rootView = rootView;
    this.askYourFirstQuestion = askYourFirstQuestion;
    this.badge = badge;
    this.bottomSheetContainer = bottomSheetContainer;
    this.debugButton = debugButton;
    this.favoritesExpertsContainer = favoritesExpertsContainer;
    this.homeTitle = homeTitle;
    this.homeToolbar = homeToolbar;
    this.instantAnswerContainer = instantAnswerContainer;
    this.llStatus = llStatus;
    this.mainScroll = mainScroll;
    this.qlSwipeContainer = qlSwipeContainer;
    this.questionList = questionList;
    this.questionsContainer = questionsContainer;
    this.rateViewContainer = rateViewContainer;
    this.seeAllButton = seeAllButton;
    this.settingsButton = settingsButton;
    this.statusContainer = statusContainer;
    this.swiperefresh = swiperefresh;
    this.videoViewContainer = videoViewContainer;
  }

  /**
   * Narrows the ViewBinding return type from View, so callers get the CoordinatorLayout without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater has no ViewGroup to build
   * layout params from, so the root's own layout_ attributes are dropped.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout's own root rather
    // than parent, which is the view bind needs; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so when attachToParent is true the returned root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order; it returns a complete binding or throws, and
   * never returns null or a partly filled binding.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code after it,
    // with id still holding the id that failed.
    missingId: {
      // id is set before each lookup, so after a break it names the missing view; the first
      // missing view in this order is the one reported, even if later ones are missing too.
      id = R.id.askYourFirstQuestion;
      TextView askYourFirstQuestion = ViewBindings.findChildViewById(rootView, id);
      if (askYourFirstQuestion == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      ComposeView bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.debugButton;
      LinearLayout debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.favoritesExpertsContainer;
      ComposeView favoritesExpertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritesExpertsContainer == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.homeToolbar;
      CoordinatorLayout homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.instantAnswerContainer;
      ComposeView instantAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (instantAnswerContainer == null) {
        break missingId;
      }

      // The resource id is ll_status while the field is llStatus; only this lookup pairs them, so
      // renaming either side must be mirrored here.
      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.ql_swipe_container;
      LinearLayout qlSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qlSwipeContainer == null) {
        break missingId;
      }

      id = R.id.questionList;
      RecyclerView questionList = ViewBindings.findChildViewById(rootView, id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.questionsContainer;
      LinearLayout questionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionsContainer == null) {
        break missingId;
      }

      id = R.id.rateViewContainer;
      ComposeView rateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateViewContainer == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      LinearLayout seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.status_container;
      ComposeView statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      ComposeView videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast then needs the layout root to
      // be a CoordinatorLayout, or it throws ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, askYourFirstQuestion, badge,
          bottomSheetContainer, debugButton, favoritesExpertsContainer, homeTitle, homeToolbar,
          instantAnswerContainer, llStatus, mainScroll, qlSwipeContainer, questionList,
          questionsContainer, rateViewContainer, seeAllButton, settingsButton, statusContainer,
          swiperefresh, videoViewContainer);
    }
    // Turns the numeric id into its full resource name; for example, if the badge lookup failed,
    // id equals R.id.badge and the name ends in id/badge.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames a required child fails here, at bind time, rather than
    // later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
