/*
 * Binds the card-entry layout into typed fields: a RelativeLayout root with fourteen required
 * children, among them three EditText inputs, an expiration TextView, a submit Button, three
 * ComposeView hosts and several containers. The inflate overloads build the tree and hand it to
 * bind. bind checks every child in a fixed order and throws at the first missing id, naming it.
 * Only a full set of views produces an instance, so no field is ever null.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentSipCcBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. This is a different view from creditcard, which is a
   * RelativeLayout child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout agreeContainer;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView cardioIcon;

  @NonNull
  public final ComposeView cardsImages;

  /**
   * Typed as a bare View, so only View methods are available without a cast.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final EditText creditCardCvv;

  /**
   * A TextView rather than an EditText, unlike the other three card fields.
   */
  @NonNull
  public final TextView creditCardExpiration;

  @NonNull
  public final EditText creditCardValue;

  @NonNull
  public final EditText creditCardZip;

  @NonNull
  public final RelativeLayout creditcard;

  /**
   * One of three ComposeView hosts, along with cardsImages and sipCcSubtitle, bound here like any
   * other view.
   */
  @NonNull
  public final ComposeView cvInfo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView privacyLabel;

  @NonNull
  public final ComposeView sipCcSubtitle;

  private FragmentSipCcBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreeContainer, @NonNull Button btnSubmit, @NonNull ImageView cardioIcon,
      @NonNull ComposeView cardsImages, @NonNull View centerView, @NonNull EditText creditCardCvv,
      @NonNull TextView creditCardExpiration, @NonNull EditText creditCardValue,
      @NonNull EditText creditCardZip, @NonNull RelativeLayout creditcard,
      @NonNull ComposeView cvInfo, @NonNull LinearLayout linearLayout,
      @NonNull TextView privacyLabel, @NonNull ComposeView sipCcSubtitle) {
    this.rootView = rootView;
    this.agreeContainer = agreeContainer;
    this.btnSubmit = btnSubmit;
    this.cardioIcon = cardioIcon;
    this.cardsImages = cardsImages;
    this.centerView = centerView;
    this.creditCardCvv = creditCardCvv;
    this.creditCardExpiration = creditCardExpiration;
    this.creditCardValue = creditCardValue;
    this.creditCardZip = creditCardZip;
    this.creditcard = creditcard;
    this.cvInfo = cvInfo;
    this.linearLayout = linearLayout;
    this.privacyLabel = privacyLabel;
    this.sipCcSubtitle = sipCcSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSipCcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSipCcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_sip_cc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSipCcBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so a break from this block leaves id naming the child that
    // returned null.
    missingId: {
      id = R.id.agree_container;
      LinearLayout agreeContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreeContainer == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cardio_icon;
      ImageView cardioIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardioIcon == null) {
        break missingId;
      }

      id = R.id.cards_images;
      ComposeView cardsImages = ViewBindings.findChildViewById(rootView, id);
      if (cardsImages == null) {
        break missingId;
      }

      id = R.id.centerView;
      // The plain View type means any view class under this id is accepted. The typed lookups
      // elsewhere instead throw ClassCastException when the class does not match.
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.credit_card_cvv;
      // The three EditText fields are looked up one after another in the order cvv, expiration,
      // value, zip.
      EditText creditCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (creditCardCvv == null) {
        break missingId;
      }

      id = R.id.credit_card_expiration;
      TextView creditCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (creditCardExpiration == null) {
        break missingId;
      }

      id = R.id.credit_card_value;
      EditText creditCardValue = ViewBindings.findChildViewById(rootView, id);
      if (creditCardValue == null) {
        break missingId;
      }

      id = R.id.credit_card_zip;
      EditText creditCardZip = ViewBindings.findChildViewById(rootView, id);
      if (creditCardZip == null) {
        break missingId;
      }

      id = R.id.creditcard;
      // Found under the root by id, so it cannot be the root itself, even though both are
      // RelativeLayouts.
      RelativeLayout creditcard = ViewBindings.findChildViewById(rootView, id);
      if (creditcard == null) {
        break missingId;
      }

      id = R.id.cv_info;
      ComposeView cvInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.privacy_label;
      TextView privacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.sip_cc_subtitle;
      ComposeView sipCcSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sipCcSubtitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all fourteen lookups pass. A root of another
      // type fails here with ClassCastException.
      return new FragmentSipCcBinding((RelativeLayout) rootView, agreeContainer, btnSubmit,
          cardioIcon, cardsImages, centerView, creditCardCvv, creditCardExpiration,
          creditCardValue, creditCardZip, creditcard, cvInfo, linearLayout, privacyLabel,
          sipCcSubtitle);
    }
    // If both cardio_icon and cvInfo were missing, id would hold R.id.cardio_icon, because that
    // lookup comes first and breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
