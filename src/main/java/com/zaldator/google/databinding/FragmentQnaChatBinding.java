/*
 * Binds the Q&A chat layout, rooted in a CoordinatorLayout, to typed references for fifteen views:
 * eight ComposeView hosts, a RecyclerView, a SwipeRefreshLayout, a MaterialButton and several
 * plain layouts. Either inflate overload builds the tree from R.layout.fragment_qna_chat and
 * passes it to bind. bind resolves every id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Only a fully resolved set reaches the private constructor,
 * so each field is non-null for the life of the instance.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldator.google.R;

public final class FragmentQnaChatBinding implements ViewBinding {
  /**
   * The object passed to bind, held as a CoordinatorLayout; it is a different view from qnaRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView cvEndChat;

  @NonNull
  public final ComposeView iaComposeView;

  @NonNull
  public final ComposeView postMassagesComposeView;

  @NonNull
  public final LinearLayout qnaBottom;

  @NonNull
  public final MaterialButton qnaButtonRate;

  /**
   * Typed as ComposeView, so this binding offers no Toolbar widget API for this id.
   */
  @NonNull
  public final ComposeView qnaChatToolbar;

  @NonNull
  public final ComposeView qnaComposeView;

  @NonNull
  public final FrameLayout qnaFooterStatic;

  @NonNull
  public final RecyclerView qnaList;

  @NonNull
  public final ComposeView qnaPremiumServiceView;

  @NonNull
  public final LinearLayout qnaRateGroup;

  /**
   * A RelativeLayout found by id among the root's descendants, so it is a separate object from
   * rootView, which must be a CoordinatorLayout.
   */
  @NonNull
  public final RelativeLayout qnaRoot;

  @NonNull
  public final ComposeView qnaStillWaitingBanner;

  @NonNull
  public final ComposeView qnaSummaryBsView;

  /**
   * Exposed as the widget only; bind attaches no refresh listener.
   */
  @NonNull
  public final SwipeRefreshLayout qnaSwipeContainer;

  /**
   * Private; bind calls it only after all fifteen lookups succeed, so no field is ever null.
   */
  private FragmentQnaChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView cvEndChat, @NonNull ComposeView iaComposeView,
      @NonNull ComposeView postMassagesComposeView, @NonNull LinearLayout qnaBottom,
      @NonNull MaterialButton qnaButtonRate, @NonNull ComposeView qnaChatToolbar,
      @NonNull ComposeView qnaComposeView, @NonNull FrameLayout qnaFooterStatic,
      @NonNull RecyclerView qnaList, @NonNull ComposeView qnaPremiumServiceView,
      @NonNull LinearLayout qnaRateGroup, @NonNull RelativeLayout qnaRoot,
      @NonNull ComposeView qnaStillWaitingBanner, @NonNull ComposeView qnaSummaryBsView,
      @NonNull SwipeRefreshLayout qnaSwipeContainer) {
    this.rootView = rootView;
    this.cvEndChat = cvEndChat;
    this.iaComposeView = iaComposeView;
    this.postMassagesComposeView = postMassagesComposeView;
    this.qnaBottom = qnaBottom;
    this.qnaButtonRate = qnaButtonRate;
    this.qnaChatToolbar = qnaChatToolbar;
    this.qnaComposeView = qnaComposeView;
    this.qnaFooterStatic = qnaFooterStatic;
    this.qnaList = qnaList;
    this.qnaPremiumServiceView = qnaPremiumServiceView;
    this.qnaRateGroup = qnaRateGroup;
    this.qnaRoot = qnaRoot;
    this.qnaStillWaitingBanner = qnaStillWaitingBanner;
    this.qnaSummaryBsView = qnaSummaryBsView;
    this.qnaSwipeContainer = qnaSwipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQnaChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; false is passed to the inflater so the
   * returned view is always the CoordinatorLayout root.
   */
  @NonNull
  public static FragmentQnaChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qna_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQnaChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The ids mix snake_case and camelCase, so each lookup uses the exact R.id name from the
    // layout; the order of the lookups decides which view is reported when several are absent.
    missingId: {
      id = R.id.cv_end_chat;
      ComposeView cvEndChat = ViewBindings.findChildViewById(rootView, id);
      if (cvEndChat == null) {
        break missingId;
      }

      id = R.id.ia_compose_view;
      ComposeView iaComposeView = ViewBindings.findChildViewById(rootView, id);
      if (iaComposeView == null) {
        break missingId;
      }

      id = R.id.postMassagesComposeView;
      ComposeView postMassagesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (postMassagesComposeView == null) {
        break missingId;
      }

      id = R.id.qna_bottom;
      LinearLayout qnaBottom = ViewBindings.findChildViewById(rootView, id);
      if (qnaBottom == null) {
        break missingId;
      }

      id = R.id.qna_button_rate;
      MaterialButton qnaButtonRate = ViewBindings.findChildViewById(rootView, id);
      if (qnaButtonRate == null) {
        break missingId;
      }

      id = R.id.qnaChatToolbar;
      ComposeView qnaChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qnaChatToolbar == null) {
        break missingId;
      }

      id = R.id.qna_compose_view;
      ComposeView qnaComposeView = ViewBindings.findChildViewById(rootView, id);
      if (qnaComposeView == null) {
        break missingId;
      }

      id = R.id.qna_footer_static;
      FrameLayout qnaFooterStatic = ViewBindings.findChildViewById(rootView, id);
      if (qnaFooterStatic == null) {
        break missingId;
      }

      id = R.id.qna_list;
      RecyclerView qnaList = ViewBindings.findChildViewById(rootView, id);
      if (qnaList == null) {
        break missingId;
      }

      id = R.id.qna_premium_service_view;
      ComposeView qnaPremiumServiceView = ViewBindings.findChildViewById(rootView, id);
      if (qnaPremiumServiceView == null) {
        break missingId;
      }

      id = R.id.qna_rate_group;
      LinearLayout qnaRateGroup = ViewBindings.findChildViewById(rootView, id);
      if (qnaRateGroup == null) {
        break missingId;
      }

      // The lookup searches only the children of rootView, so qna_root must sit on a descendant;
      // the root carrying that id would not match.
      id = R.id.qna_root;
      RelativeLayout qnaRoot = ViewBindings.findChildViewById(rootView, id);
      if (qnaRoot == null) {
        break missingId;
      }

      id = R.id.qnaStillWaitingBanner;
      ComposeView qnaStillWaitingBanner = ViewBindings.findChildViewById(rootView, id);
      if (qnaStillWaitingBanner == null) {
        break missingId;
      }

      id = R.id.qna_summary_bs_view;
      ComposeView qnaSummaryBsView = ViewBindings.findChildViewById(rootView, id);
      if (qnaSummaryBsView == null) {
        break missingId;
      }

      id = R.id.qna_swipe_container;
      SwipeRefreshLayout qnaSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qnaSwipeContainer == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; another root type throws ClassCastException here
      // even when every child was found.
      return new FragmentQnaChatBinding((CoordinatorLayout) rootView, cvEndChat, iaComposeView,
          postMassagesComposeView, qnaBottom, qnaButtonRate, qnaChatToolbar, qnaComposeView,
          qnaFooterStatic, qnaList, qnaPremiumServiceView, qnaRateGroup, qnaRoot,
          qnaStillWaitingBanner, qnaSummaryBsView, qnaSwipeContainer);
    }
    // For example, if only qna_swipe_container is missing, the fourteen earlier lookups pass, id
    // holds R.id.qna_swipe_container, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
