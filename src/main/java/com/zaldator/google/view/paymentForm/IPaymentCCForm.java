/*
 * Contract for a credit-card payment form view, with callbacks for choosing a card, submitting and
 * cancelling.
 */
package com.zaldator.google.view.paymentForm;

import android.view.View;

public interface IPaymentCCForm {
    interface CallbackListener {
        void onChooseCreditCard();

        void onSubmit();

        void onCancel();
    }

    void setListener(CallbackListener listener);
    void setCardNumber(String ccNumber);
    View getView();
}
