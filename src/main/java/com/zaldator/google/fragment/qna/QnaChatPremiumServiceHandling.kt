/*
 * Reacts to a status change of a Premium Service offer by updating the offer dialog, the progress
 * indicator and the stored question of QnaChatFragment. The two success statuses close the dialog
 * and refresh the question through questionsManager. The two error statuses show a message and
 * close the dialog, except that an accept error with a 4xx code keeps the dialog and opens the
 * credit-card dialog. Statuses outside these four change nothing, including the progress
 * indicator.
 */
package com.zaldator.google.fragment.qna

import com.zaldator.google.R
import com.zaldator.google.fragment.qna.psOffer.PremiumServiceState
import com.zaldator.google.fragment.qna.psOffer.PremiumServiceStatus
import com.zaldator.google.network.lightStreamer.ps.PremiumService
import com.zaldator.google.service.AnalyticsHandler

/**
 * Handles Premium Service state updates and applies the matching UI and question updates.
 */
suspend fun QnaChatFragment.handlePremiumServiceState(
    premiumService: PremiumService,
    state: PremiumServiceState
) {
    when (state.status) {
        PremiumServiceStatus.ACCEPTED -> {
            AnalyticsHandler.log("qna_ps_offer_accept_succeed", null, questionId)
            // Clearing psOfferDialog after dismissing it makes the dialog calls in later states
            // no-ops, because they all go through safe calls.
            psOfferDialog?.dialog?.dismiss()
            psOfferDialog = null
            dismissProgress()
            question?.let { q ->
                questionsManager.updateOrInsertQuestion(q.questionId)
            }
        }

        PremiumServiceStatus.REJECTED -> {
            psOfferDialog?.dialog?.dismiss()
            psOfferDialog = null
            dismissProgress()
            question?.let { q ->
                questionsManager.updateOrInsertQuestion(q.questionId)
            }
        }

        PremiumServiceStatus.ACCEPTED_ERROR -> {
            AnalyticsHandler.log("qna_ps_offer_accept_fail", null, questionId)
            // A code such as 402 gets the payment error message in a dialog that stays open, plus
            // the card dialog with the upsell price, or an empty price when there is no upsell.
            if (state.apiStatusCode != null && state.apiStatusCode in 400..499) {
                psOfferDialog?.showErrorMessage(getString(R.string.ps_payment_error_message))
                showPaymentCreditCardDialog(premiumService.upsell?.servicePrice ?: "")
            } else {
                psOfferDialog?.let { dialog ->
                    val msg = if (state.apiStatusCode == 503) {
                        getString(R.string.error_unknown)
                    } else {
                        state.message ?: getString(R.string.error_unknown)
                    }
                    dialog.showErrorMessage(msg)
                }
                psOfferDialog?.dialog?.dismiss()
                psOfferDialog = null
            }
            dismissProgress()
        }

        // Uses the same message rule as the accept error branch: 503 gives the generic text,
        // otherwise state.message or the generic text.
        PremiumServiceStatus.REJECTED_ERROR -> {
            psOfferDialog?.let { dialog ->
                val msg = if (state.apiStatusCode == 503) {
                    getString(R.string.error_unknown)
                } else {
                    state.message ?: getString(R.string.error_unknown)
                }
                dialog.showErrorMessage(msg)
            }
            psOfferDialog?.dialog?.dismiss()
            psOfferDialog = null
            dismissProgress()
            // No question update on reject error
        }

        else -> { }
    }
}
