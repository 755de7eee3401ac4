/*
 * Binds the credit card payment screen: a LinearLayout root with an add-card row, amount texts
 * including a struck one, a close icon, the card number text, an info message and a place-order
 * button. Inflation and binding follow one path, from inflate to bind to the private constructor.
 * bind requires all eight children before it creates anything. The class reads and writes no view
 * state itself; callers work through the public final fields.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class PaymentCreditCardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addNewCreditCard;

  @NonNull
  public final TextView amountMoney;

  @NonNull
  public final TextView amountMoneyStruck;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final ImageView closePaymentButton;

  @NonNull
  public final TextView creditCardNumber;

  @NonNull
  public final TextView infoMessageView;

  @NonNull
  public final Button placeOrderButton;

  private PaymentCreditCardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewCreditCard, @NonNull TextView amountMoney,
      @NonNull TextView amountMoneyStruck, @NonNull TextView amountTitle,
      @NonNull ImageView closePaymentButton, @NonNull TextView creditCardNumber,
      @NonNull TextView infoMessageView, @NonNull Button placeOrderButton) {
    this.rootView = rootView;
    this.addNewCreditCard = addNewCreditCard;
    this.amountMoney = amountMoney;
    this.amountMoneyStruck = amountMoneyStruck;
    this.amountTitle = amountTitle;
    this.closePaymentButton = closePaymentButton;
    this.creditCardNumber = creditCardNumber;
    this.infoMessageView = infoMessageView;
    this.placeOrderButton = placeOrderButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCreditCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCreditCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false whatever the flag, so the inflater returns the layout root
    // rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.payment_credit_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCreditCardFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // id is reassigned before every lookup; after a break it holds the first id in this sequence
    // whose view is absent, and later lookups are skipped.
    missingId: {
      id = R.id.addNewCreditCard;
      // addNewCreditCard is typed LinearLayout, so the view under this id must be one or the cast
      // fails with ClassCastException.
      LinearLayout addNewCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addNewCreditCard == null) {
        break missingId;
      }

      id = R.id.amountMoney;
      TextView amountMoney = ViewBindings.findChildViewById(rootView, id);
      if (amountMoney == null) {
        break missingId;
      }

      id = R.id.amountMoneyStruck;
      TextView amountMoneyStruck = ViewBindings.findChildViewById(rootView, id);
      if (amountMoneyStruck == null) {
        break missingId;
      }

      id = R.id.amountTitle;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.closePaymentButton;
      // closePaymentButton is an ImageView, not a Button; any ImageView subclass passes the cast.
      ImageView closePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (closePaymentButton == null) {
        break missingId;
      }

      id = R.id.creditCardNumber;
      TextView creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      id = R.id.infoMessageView;
      TextView infoMessageView = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageView == null) {
        break missingId;
      }

      id = R.id.placeOrderButton;
      // This is the last lookup; reaching the constructor below means all eight fields are
      // non-null.
      Button placeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderButton == null) {
        break missingId;
      }

      // The root is cast here, not before the lookups, so a wrong root type surfaces only after
      // every child was found.
      return new PaymentCreditCardFragmentBinding((LinearLayout) rootView, addNewCreditCard,
          amountMoney, amountMoneyStruck, amountTitle, closePaymentButton, creditCardNumber,
          infoMessageView, placeOrderButton);
    }
    // For a missing placeOrderButton this gives "com.zaldator.google:id/placeOrderButton", which
    // the message below includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
