/*
 * Holds typed references to the ten required child views of the edit_credit_card_fragment layout,
 * whose root is a LinearLayout. Both inflate methods end in bind, and bind can also be called
 * directly on a tree that is already inflated. bind finds each child by id and passes all of them
 * to the private constructor. If a child is missing, bind stops at the first gap and throws a
 * NullPointerException naming that id, so a returned binding has every field set. The fields are
 * final, so a binding stays tied to one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class EditCreditCardFragmentBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout, and it is what getRoot
   * returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addNewCreditCard;

  @NonNull
  public final ImageView cardIcon;

  /**
   * Typed only as View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final ImageView closePaymentButton;

  @NonNull
  public final EditText creditCardCvv;

  @NonNull
  public final TextView creditCardExpiration;

  @NonNull
  public final EditText creditCardValue;

  @NonNull
  public final EditText creditCardZip;

  @NonNull
  public final TextView editCreditCardTitle;

  @NonNull
  public final Button saveCardButton;

  /**
   * Private, so instances come only from bind, which has already rejected a null for each
   * argument.
   */
  private EditCreditCardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addNewCreditCard, @NonNull ImageView cardIcon,
      @NonNull View centerView, @NonNull ImageView closePaymentButton,
      @NonNull EditText creditCardCvv, @NonNull TextView creditCardExpiration,
      @NonNull EditText creditCardValue, @NonNull EditText creditCardZip,
      @NonNull TextView editCreditCardTitle, @NonNull Button saveCardButton) {
    this.rootView = rootView;
    this.addNewCreditCard = addNewCreditCard;
    this.cardIcon = cardIcon;
    this.centerView = centerView;
    this.closePaymentButton = closePaymentButton;
    this.creditCardCvv = creditCardCvv;
    this.creditCardExpiration = creditCardExpiration;
    this.creditCardValue = creditCardValue;
    this.creditCardZip = creditCardZip;
    this.editCreditCardTitle = editCreditCardTitle;
    this.saveCardButton = saveCardButton;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static EditCreditCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCreditCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, because attaching would make it return the parent
    // instead of the layout root. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.edit_credit_card_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCreditCardFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block and skips the return. It falls through with id
    // still holding the failing id. Checks run from addNewCreditCard to saveCardButton, so a tree
    // missing both cardIcon and saveCardButton reports only cardIcon.
    missingId: {
      id = R.id.addNewCreditCard;
      RelativeLayout addNewCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addNewCreditCard == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.closePaymentButton;
      ImageView closePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (closePaymentButton == null) {
        break missingId;
      }

      id = R.id.creditCardCvv;
      EditText creditCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (creditCardCvv == null) {
        break missingId;
      }

      id = R.id.creditCardExpiration;
      TextView creditCardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (creditCardExpiration == null) {
        break missingId;
      }

      id = R.id.creditCardValue;
      EditText creditCardValue = ViewBindings.findChildViewById(rootView, id);
      if (creditCardValue == null) {
        break missingId;
      }

      id = R.id.creditCardZip;
      EditText creditCardZip = ViewBindings.findChildViewById(rootView, id);
      if (creditCardZip == null) {
        break missingId;
      }

      id = R.id.editCreditCardTitle;
      TextView editCreditCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (editCreditCardTitle == null) {
        break missingId;
      }

      id = R.id.saveCardButton;
      Button saveCardButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCardButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new EditCreditCardFragmentBinding((LinearLayout) rootView, addNewCreditCard, cardIcon,
          centerView, closePaymentButton, creditCardCvv, creditCardExpiration, creditCardValue,
          creditCardZip, editCreditCardTitle, saveCardButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
