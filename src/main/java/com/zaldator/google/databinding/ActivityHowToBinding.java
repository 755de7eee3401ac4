/*
 * Holds typed references to the how-to screen's views: a RelativeLayout root with top and bottom
 * sections, a close button, a title, a pager and a circle indicator. inflate creates the tree and
 * bind looks up the six children by id in a fixed order. bind throws on the first child that is
 * absent, so a binding object always has every field set.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zaldator.google.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityHowToBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomPart;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView howItWorksTitle;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout topPart;

  @NonNull
  public final ViewPager viewpager;

  private ActivityHowToBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottomPart,
      @NonNull ImageButton btnClose, @NonNull TextView howItWorksTitle,
      @NonNull CircleIndicator indicator, @NonNull RelativeLayout topPart,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bottomPart = bottomPart;
    this.btnClose = btnClose;
    this.howItWorksTitle = howItWorksTitle;
    this.indicator = indicator;
    this.topPart = topPart;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a given parent only supplies layout parameters.
    // Attaching is done separately when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_how_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowToBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits early on the first missing view; id still holds that view's id, which names
    // it in the exception below.
    missingId: {
      // Layout ids use underscores while the fields are camelCase; e.g. bottom_part binds to
      // bottomPart.
      id = R.id.bottom_part;
      FrameLayout bottomPart = ViewBindings.findChildViewById(rootView, id);
      if (bottomPart == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.how_it_works_title;
      TextView howItWorksTitle = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.top_part;
      RelativeLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root itself must be a RelativeLayout for
      // this cast.
      return new ActivityHowToBinding((RelativeLayout) rootView, bottomPart, btnClose,
          howItWorksTitle, indicator, topPart, viewpager);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // the missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
