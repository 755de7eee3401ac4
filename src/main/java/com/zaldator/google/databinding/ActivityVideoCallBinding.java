/*
 * Holds typed references to the fifteen child views of the video call screen under a
 * CoordinatorLayout root. These are call control buttons, the expert's avatar and title, a join
 * button, two status texts, and two video views, each paired with an empty-view CoordinatorLayout.
 * inflate creates the view tree and bind resolves each child by id in alphabetical field order.
 * bind throws as soon as one child is absent, so a constructed binding never carries a null field.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;
import com.twilio.video.VideoTextureView;
import com.twilio.video.VideoView;

public final class ActivityVideoCallBinding implements ViewBinding {
  /**
   * The whole inflated layout, returned by getRoot for the host to display.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final AppCompatImageView cameraButton;

  @NonNull
  public final ImageView expertAvatar;

  @NonNull
  public final TextView expertTitle;

  @NonNull
  public final Button joinNow;

  @NonNull
  public final AppCompatImageView leaveVideoCallButton;

  @NonNull
  public final AppCompatImageView microButton;

  @NonNull
  public final CoordinatorLayout primaryEmptyVideoView;

  /**
   * Both video surfaces are Twilio Video view types, the primary one a VideoView and the thumbnail
   * a VideoTextureView, and the lookups below return them typed as such.
   */
  @NonNull
  public final VideoView primaryVideoView;

  @NonNull
  public final AppCompatImageView switchCameraButton;

  @NonNull
  public final CardView thumbnailContainer;

  @NonNull
  public final CoordinatorLayout thumbnailEmptyView;

  @NonNull
  public final VideoTextureView thumbnailVideoView;

  @NonNull
  public final TextView videoStatusTextView;

  @NonNull
  public final TextView videoStatusTitleTextView;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ActivityVideoCallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView backButton, @NonNull AppCompatImageView cameraButton,
      @NonNull ImageView expertAvatar, @NonNull TextView expertTitle, @NonNull Button joinNow,
      @NonNull AppCompatImageView leaveVideoCallButton, @NonNull AppCompatImageView microButton,
      @NonNull CoordinatorLayout primaryEmptyVideoView, @NonNull VideoView primaryVideoView,
      @NonNull AppCompatImageView switchCameraButton, @NonNull CardView thumbnailContainer,
      @NonNull CoordinatorLayout thumbnailEmptyView, @NonNull VideoTextureView thumbnailVideoView,
      @NonNull TextView videoStatusTextView, @NonNull TextView videoStatusTitleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraButton = cameraButton;
    this.expertAvatar = expertAvatar;
    this.expertTitle = expertTitle;
    this.joinNow = joinNow;
    this.leaveVideoCallButton = leaveVideoCallButton;
    this.microButton = microButton;
    this.primaryEmptyVideoView = primaryEmptyVideoView;
    this.primaryVideoView = primaryVideoView;
    this.switchCameraButton = switchCameraButton;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailEmptyView = thumbnailEmptyView;
    this.thumbnailVideoView = thumbnailVideoView;
    this.videoStatusTextView = videoStatusTextView;
    this.videoStatusTitleTextView = videoStatusTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a given parent only contributes layout parameters. When
    // attachToParent is true the view is added afterwards, and a null parent then makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before the lookup, so a break leaves id naming the first view not found.
    // The checks run in this fixed order, so a layout missing several views reports only the
    // earliest.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      AppCompatImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.expertAvatar;
      ImageView expertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (expertAvatar == null) {
        break missingId;
      }

      id = R.id.expertTitle;
      TextView expertTitle = ViewBindings.findChildViewById(rootView, id);
      if (expertTitle == null) {
        break missingId;
      }

      // joinNow is typed as a plain Button while the control icons are AppCompatImageView. A view
      // of another class under one of these ids makes the assignment from the lookup's generic
      // result throw ClassCastException.
      id = R.id.joinNow;
      Button joinNow = ViewBindings.findChildViewById(rootView, id);
      if (joinNow == null) {
        break missingId;
      }

      id = R.id.leaveVideoCallButton;
      AppCompatImageView leaveVideoCallButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveVideoCallButton == null) {
        break missingId;
      }

      id = R.id.microButton;
      AppCompatImageView microButton = ViewBindings.findChildViewById(rootView, id);
      if (microButton == null) {
        break missingId;
      }

      id = R.id.primaryEmptyVideoView;
      CoordinatorLayout primaryEmptyVideoView = ViewBindings.findChildViewById(rootView, id);
      if (primaryEmptyVideoView == null) {
        break missingId;
      }

      id = R.id.primaryVideoView;
      VideoView primaryVideoView = ViewBindings.findChildViewById(rootView, id);
      if (primaryVideoView == null) {
        break missingId;
      }

      id = R.id.switchCameraButton;
      AppCompatImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      CardView thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailEmptyView;
      CoordinatorLayout thumbnailEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailEmptyView == null) {
        break missingId;
      }

      id = R.id.thumbnailVideoView;
      VideoTextureView thumbnailVideoView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoView == null) {
        break missingId;
      }

      id = R.id.videoStatusTextView;
      TextView videoStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusTextView == null) {
        break missingId;
      }

      id = R.id.videoStatusTitleTextView;
      TextView videoStatusTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusTitleTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root must be a CoordinatorLayout for
      // this cast to pass.
      return new ActivityVideoCallBinding((CoordinatorLayout) rootView, backButton, cameraButton,
          expertAvatar, expertTitle, joinNow, leaveVideoCallButton, microButton,
          primaryEmptyVideoView, primaryVideoView, switchCameraButton, thumbnailContainer,
          thumbnailEmptyView, thumbnailVideoView, videoStatusTextView, videoStatusTitleTextView);
    }
    // getResourceName returns the package:type/entry form of the id, so the message shows exactly
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
