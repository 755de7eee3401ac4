/*
 * Routes the card form's callbacks to the chat fragment: cancel closes the form, submit saves a
 * valid card and hands on the created payment source, and the scan button opens a card scanner
 * activity.
 */
package com.zaldator.google.fragment.qna

import android.content.Intent

import com.zaldator.google.cardscan.CardScannerActivity
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.view.paymentForm.EditCreditCardFragment

public class CreditCardCallbackListener(
    private val cardView: EditCreditCardFragment,
    private val fragment: QnaChatFragment,
) : EditCreditCardFragment.CallbackListener {

    override fun onCancel() {
        cardView.dismiss()
    }

    override fun onSubmit() {
        // An invalid form is only logged and stays open so the user can correct it.
        if (!cardView.isValid()) {
            AnalyticsHandler.log("save_credit_card_fail", mapOf("error" to "Not valid"))
            return
        }
        fragment.saveCreditCard(cardView) {
            fragment.onPaymentSourceCreated(it)
            cardView.dismiss()
        }
    }

    override fun onCardIoClicked() {
        val intent = Intent(fragment.requireActivity(), CardScannerActivity::class.java).apply {
            putExtra("io.card.payment.requireExpiry", true)
            putExtra("io.card.payment.requireCVV", true)
            putExtra("io.card.payment.requirePostalCode", true)
        }
        // Because it is started on the host activity, the result with request code 110 comes back
        // to the activity's onActivityResult, not to the fragment's.
        fragment.requireActivity().startActivityForResult(intent, 110)
    }
}
