/*
 * Gives typed, non-null access to the views of the expert-profile layout under a RelativeLayout
 * root: clickable RelativeLayouts with their ImageView icons, text fields, an avatar, tab widgets
 * with a ViewPager, a LinearLayout block and an AppCompat Toolbar. Both inflate overloads funnel
 * into bind, which looks up seventeen child views in a fixed order. If every lookup succeeds, bind
 * wraps them in a new binding. Otherwise it throws, naming the first absent id. Fields are set
 * once in the private constructor and never change.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.zaldator.google.R;

/**
 * Objects exist only through bind, so holding one guarantees that all seventeen view fields are
 * set.
 */
public final class FragmentExpertProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout epAddToFavoriteClickable;

  @NonNull
  public final ImageView epAddToFavoriteIcon;

  @NonNull
  public final RelativeLayout epAskAQuestionClickable;

  @NonNull
  public final ImageView epAskAQuestionIcon;

  @NonNull
  public final ImageView epExpertAvatar;

  @NonNull
  public final TextView epExpertName;

  @NonNull
  public final TextView epExpertTitle;

  @NonNull
  public final TextView epSatisfiedCustomers;

  @NonNull
  public final TabItem epTabAbout;

  @NonNull
  public final TabItem epTabExperience;

  @NonNull
  public final TabLayout epTabLayout;

  @NonNull
  public final ViewPager epTabViewpager;

  @NonNull
  public final LinearLayout epTopBlock;

  /**
   * Written with its full name, which makes it the AppCompat Toolbar rather than the platform
   * android.widget.Toolbar; bind's lookup must therefore find that class under
   * expertProfileToolbar.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar expertProfileToolbar;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Plain assignment of already-checked references; it does no lookups or validation of its own.
   */
  private FragmentExpertProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout epAddToFavoriteClickable, @NonNull ImageView epAddToFavoriteIcon,
      @NonNull RelativeLayout epAskAQuestionClickable, @NonNull ImageView epAskAQuestionIcon,
      @NonNull ImageView epExpertAvatar, @NonNull TextView epExpertName,
      @NonNull TextView epExpertTitle, @NonNull TextView epSatisfiedCustomers,
      @NonNull TabItem epTabAbout, @NonNull TabItem epTabExperience,
      @NonNull TabLayout epTabLayout, @NonNull ViewPager epTabViewpager,
      @NonNull LinearLayout epTopBlock, @NonNull androidx.appcompat.widget.Toolbar expertProfileToolbar,
      @NonNull ImageView imageView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.epAddToFavoriteClickable = epAddToFavoriteClickable;
    this.epAddToFavoriteIcon = epAddToFavoriteIcon;
    this.epAskAQuestionClickable = epAskAQuestionClickable;
    this.epAskAQuestionIcon = epAskAQuestionIcon;
    this.epExpertAvatar = epExpertAvatar;
    this.epExpertName = epExpertName;
    this.epExpertTitle = epExpertTitle;
    this.epSatisfiedCustomers = epSatisfiedCustomers;
    this.epTabAbout = epTabAbout;
    this.epTabExperience = epTabExperience;
    this.epTabLayout = epTabLayout;
    this.epTabViewpager = epTabViewpager;
    this.epTopBlock = epTopBlock;
    this.expertProfileToolbar = expertProfileToolbar;
    this.imageView2 = imageView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpertProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent and no layout
    // params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpertProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the layout root for bind. Passing parent
    // still lets it build matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_expert_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The root is added before bind
      // runs, so it remains in parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpertProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block, skipping the return. Control falls through to the
    // throw below with id holding the failing lookup's id. E.g. if ep_tab_viewpager were absent,
    // the eleven lookups before it succeed, id is then R.id.ep_tab_viewpager, and only that id is
    // reported; later lookups never run.
    missingId: {
      id = R.id.ep_add_to_favorite_clickable;
      // findChildViewById searches below rootView and returns null on no match. The generic result
      // is assigned straight to the field's type, so a wrong view class would surface here as
      // ClassCastException instead.
      RelativeLayout epAddToFavoriteClickable = ViewBindings.findChildViewById(rootView, id);
      if (epAddToFavoriteClickable == null) {
        break missingId;
      }

      id = R.id.ep_add_to_favorite_icon;
      ImageView epAddToFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (epAddToFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.ep_ask_a_question_clickable;
      RelativeLayout epAskAQuestionClickable = ViewBindings.findChildViewById(rootView, id);
      if (epAskAQuestionClickable == null) {
        break missingId;
      }

      id = R.id.ep_ask_a_question_icon;
      ImageView epAskAQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (epAskAQuestionIcon == null) {
        break missingId;
      }

      id = R.id.ep_expert_avatar;
      ImageView epExpertAvatar = ViewBindings.findChildViewById(rootView, id);
      if (epExpertAvatar == null) {
        break missingId;
      }

      id = R.id.ep_expert_name;
      TextView epExpertName = ViewBindings.findChildViewById(rootView, id);
      if (epExpertName == null) {
        break missingId;
      }

      id = R.id.ep_expert_title;
      TextView epExpertTitle = ViewBindings.findChildViewById(rootView, id);
      if (epExpertTitle == null) {
        break missingId;
      }

      id = R.id.ep_satisfied_customers;
      TextView epSatisfiedCustomers = ViewBindings.findChildViewById(rootView, id);
      if (epSatisfiedCustomers == null) {
        break missingId;
      }

      id = R.id.ep_tab_about;
      TabItem epTabAbout = ViewBindings.findChildViewById(rootView, id);
      if (epTabAbout == null) {
        break missingId;
      }

      id = R.id.ep_tab_experience;
      TabItem epTabExperience = ViewBindings.findChildViewById(rootView, id);
      if (epTabExperience == null) {
        break missingId;
      }

      id = R.id.ep_tab_layout;
      TabLayout epTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (epTabLayout == null) {
        break missingId;
      }

      id = R.id.ep_tab_viewpager;
      ViewPager epTabViewpager = ViewBindings.findChildViewById(rootView, id);
      if (epTabViewpager == null) {
        break missingId;
      }

      id = R.id.ep_top_block;
      LinearLayout epTopBlock = ViewBindings.findChildViewById(rootView, id);
      if (epTopBlock == null) {
        break missingId;
      }

      id = R.id.expertProfileToolbar;
      // Looked up the same way as the others; a missing toolbar is treated like any other missing
      // required view.
      androidx.appcompat.widget.Toolbar expertProfileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (expertProfileToolbar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Only reached after all seventeen lookups returned non-null.
      return new FragmentExpertProfileBinding((RelativeLayout) rootView, epAddToFavoriteClickable,
          epAddToFavoriteIcon, epAskAQuestionClickable, epAskAQuestionIcon, epExpertAvatar,
          epExpertName, epExpertTitle, epSatisfiedCustomers, epTabAbout, epTabExperience,
          epTabLayout, epTabViewpager, epTopBlock, expertProfileToolbar, imageView2, textView3,
          textView4);
    }
    // getResourceName converts the numeric id to its "package:type/entry" name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
