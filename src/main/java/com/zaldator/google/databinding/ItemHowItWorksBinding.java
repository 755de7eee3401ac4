/*
 * Gives typed access to the views of the item_how_it_works layout: a button, a title row, an image
 * and two text views. The inflate methods build the view tree and pass its root to bind, which
 * looks up each required child by ID. bind returns a binding only when all five are present and
 * otherwise throws, so callers never get a binding with a missing field.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class ItemHowItWorksBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout only after all lookups succeed, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final LinearLayout hiwTitle;

  @NonNull
  public final ImageView pagerImage;

  @NonNull
  public final TextView pagerText;

  @NonNull
  public final TextView pagerTitle;

  private ItemHowItWorksBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGetStarted,
      @NonNull LinearLayout hiwTitle, @NonNull ImageView pagerImage, @NonNull TextView pagerText,
      @NonNull TextView pagerTitle) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.hiwTitle = hiwTitle;
    this.pagerImage = pagerImage;
    this.pagerText = pagerText;
    this.pagerTitle = pagerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowItWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowItWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout params,
    // and the explicit addView below does the attaching, which needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.item_how_it_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowItWorksBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named.
    int id;
    // Each step sets id before its search, so breaking out leaves id naming the first missing view
    // and skips the rest.
    missingId: {
      id = R.id.btn_get_started;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.hiw_title;
      LinearLayout hiwTitle = ViewBindings.findChildViewById(rootView, id);
      if (hiwTitle == null) {
        break missingId;
      }

      id = R.id.pager_image;
      ImageView pagerImage = ViewBindings.findChildViewById(rootView, id);
      if (pagerImage == null) {
        break missingId;
      }

      id = R.id.pager_text;
      TextView pagerText = ViewBindings.findChildViewById(rootView, id);
      if (pagerText == null) {
        break missingId;
      }

      id = R.id.pager_title;
      TextView pagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitle == null) {
        break missingId;
      }

      return new ItemHowItWorksBinding((RelativeLayout) rootView, btnGetStarted, hiwTitle,
          pagerImage, pagerText, pagerTitle);
    }
    // Only a break reaches here. The name comes back in package:id/entry form, for example ending
    // in id/pager_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
