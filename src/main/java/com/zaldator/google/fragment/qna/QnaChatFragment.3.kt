package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.zaldator.google.adapter.QnaRecyclerAdapter
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions
import com.zaldator.google.fragment.qna.qnaUtils.CloseImageUploadDialog
import com.zaldator.google.interfaces.IAttachMultipleImages
import com.zaldator.google.interfaces.ShowSummaryBottomSheet
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource
import com.zaldator.google.model.accountinfo.PaymentSource
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.lightStreamer.ps.PremiumService
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.RxJavaExtensions
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import com.zaldator.google.view.paymentForm.IPaymentCCForm
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class QnaChatFragment : FragmentExtended(), ICanAttachFiles, UpdateCountForQuestions,
    ShowSummaryBottomSheet, IAttachMultipleImages, CloseImageUploadDialog.CloseImageDialogListener {

    private lateinit var editCreditCardFragment: EditCreditCardFragment
    private var ccPaymentForm: IPaymentCCForm? = null
    private var accountInfo: AccountInfo? = null

    @Inject
    lateinit var qnaViewModel: QnaViewModel

    var expertProfile: ExpertProfile? = null

    private var subscription: Subscription? = null
    var progress: Dialog? = null
    var questionId: String? = null

    var qnaListAdapter: QnaRecyclerAdapter? = null
    private var psOfferDialog: PremiumServiceOfferFragment? = null

    /**
     * Precondition: ccPaymentForm must already exist from showPaymentCreditCardDialog, or the !!
     * below throws. The account info is re-read from prefs, which saveCreditCard has just updated.
     */
    fun setPaymentSource(paymentSource: PaymentSource) {
        accountInfo = prefs.accountInfo
        ccPaymentForm!!.setCardNumber(paymentSource.creditCardPaymentSource.cardNumber)
    }

    internal fun showPremiumServiceOfferDialog(premiumService: PremiumService) {
        // The dialog field is set below and never cleared here, so the offer and its state
        // collector are created at most once per fragment instance, and repeated calls do nothing.
        if (psOfferDialog == null) {
            // Collection is tied to the view lifecycle, so it is cancelled when the view is
            // destroyed. collectLatest drops handling of a previous state when a newer one
            // arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                qnaViewModel.premiumServiceState.collectLatest { state ->
                    this@QnaChatFragment.collectPremiumService(
                        requireContext(),
                        premiumService,
                        state
                    )
                }
            }

            val newDialog = PremiumServiceOfferFragment()
            val args = Bundle().apply {
                // Missing profile or offer values become empty strings, and the name becomes
                // "Expert", so the dialog never receives null arguments.
                putString("arg_expert_avatar", expertProfile?.defaultPhoto?.photoUri ?: "")
                putString("arg_expert_name", expertProfile?.username ?: "Expert")
                putString("arg_expert_position", qnaListAdapter?.categoryProfile?.categoryName ?: "")
                putString("arg_service_title", premiumService.upsell?.serviceName ?: "")
                putString("arg_service_price", premiumService.upsell?.servicePrice ?: "")
                putString(
                    "arg_service_description",
                    premiumService.upsell?.serviceDescription ?: ""
                )
            }
            newDialog.arguments = args
            newDialog.setOnAccept {
                AnalyticsHandler.log("qna_ps_offer_accept_tap", questionId = questionId)
                // questionId must be set before the user taps, or this !! throws.
                qnaViewModel.acceptPremiumService(questionId!!)
                progress?.show()
            }
            newDialog.setOnDecline {
                AnalyticsHandler.log("qna_ps_offer_decline_tap", questionId = questionId)
                qnaViewModel.rejectPremiumService(questionId!!)
                progress?.show()
            }

            psOfferDialog = newDialog
            newDialog.show(requireActivity().supportFragmentManager, "PremiumServiceOfferFragment")
        }
    }

    internal fun showPaymentCreditCardDialog(premiumServicePrice: String?) {
        // When the account info is missing, the failure is reported and no form is shown.
        if (!CrashHandler.assertCondition(
                accountInfo != null,
                "Account Info not found"
            )
        ) return

        AnalyticsHandler.log("qna_ps_cc_popup_display", questionId = questionId)
        // Kept in a field so setPaymentSource can later fill in the card number of a newly saved
        // card.
        ccPaymentForm = PaymentCreditCardFragment.newInstance(
            accountInfo!!,
            true,
            premiumServicePrice
        )
        (ccPaymentForm as PaymentCreditCardFragment).setListener(
            makePaymentCreditCardViewListener(
                ccPaymentForm as DialogFragment
            )
        )
        (ccPaymentForm as DialogFragment).show(
            requireActivity().supportFragmentManager,
            "PaymentCreditCardFragment"
        )
    }

    private fun makePaymentCreditCardViewListener(dialogFragment: DialogFragment) =
        object : IPaymentCCForm.CallbackListener {
            override fun onCancel() {
                AnalyticsHandler.log("qna_ps_cc_popup_close", questionId = questionId)
                dialogFragment.dismiss()
            }

            override fun onSubmit() {
                AnalyticsHandler.log("qna_ps_cc_popup_submit", questionId = questionId)
                qnaViewModel.acceptPremiumService(questionId!!)
                dialogFragment.dismiss()
            }

            override fun onChooseCreditCard() {
                showEditCreditCardDialog(null)
            }
        }

    private fun showEditCreditCardDialog(creditCardPaymentSource: CreditCardPaymentSource?) {
        // Each call replaces the field, so scan results always go to the most recently opened edit
        // dialog.
        editCreditCardFragment = EditCreditCardFragment.newInstance(creditCardPaymentSource)
        editCreditCardFragment.setListener(makeEditCreditCardViewListener(editCreditCardFragment))
        editCreditCardFragment.show(
            requireActivity().supportFragmentManager,
            "EditCreditCardFragment"
        )
    }

    private fun makeEditCreditCardViewListener(editCreditCardFragment: EditCreditCardFragment) =
        EditCreditCardListener(editCreditCardFragment, this)

    internal fun saveCreditCard(
        editCreditCardFragment: EditCreditCardFragment,
        callback: Action1<PaymentSource>
    ) {
        progress?.show()

        // Success and error handlers run on the main thread because of observeOn.
        subscription = RxJavaExtensions.safeSubscribe(
            networkProvider.setPaymentSource(
                prefs.accountInfo!!.id, editCreditCardFragment.toPaymentSource()
            )
                .map { newPaymentSource ->
                    val isNew = prefs.accountInfo!!.paymentSourcesCount == 0
                    AnalyticsHandler.log(
                        if (isNew) "add_credit_card" else "edit_credit_card", mapOf(
                            "vendor" to newPaymentSource.creditCardPaymentSource.vendor
                        )
                    )
                    // Any stored sources are replaced by the single saved one, and the count is
                    // forced to 1. The map runs on the io scheduler, so this write happens off the
                    // main thread.
                    prefs.accountInfo = prefs.accountInfo!!.apply {
                        paymentSources = listOf(newPaymentSource)
                        paymentSourcesCount = 1
                    }
                    newPaymentSource
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            { ps ->
                dismissProgress()
                // The progress dialog is dismissed before the callback, which fills the payment
                // form through onPaymentSourceCreated.
                callback.call(ps)
            },
            { throwable ->
                val error = ApiResponseError.fromException(throwable)
                if (error != null) {
                    AnalyticsHandler.log(
                        "save_credit_card_fail",
                        mapOf("error_code" to error.errorCode, "error" to error.message)
                    )
                } else {
                    AnalyticsHandler.log(
                        "save_credit_card_fail",
                        mapOf("error" to "not_http_error")
                    )
                }
                dismissProgress()
                // On failure the edit dialog stays open and the warning is anchored to its view.
                SnackbarUtil.showWarning(
                    editCreditCardFragment.view,
                    ErrorHandler.getApiErrorMessage(error, throwable)
                )
            },
            "QnaChatFragment.saveCreditCard"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with this request code are treated as card scans.
        if (requestCode == 110) {
            onCreditCardScanned(data)
        }
    }

    private fun onCreditCardScanned(data: Intent?) {
        if ((data != null) && data.hasExtra("io.card.payment.scanResult")) {
            AnalyticsHandler.log("scan_credit_card")
            val scanResult = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
            scanResult?.let {
                // editCreditCardFragment is lateinit. A scan result arriving before any edit
                // dialog was shown would throw here.
                editCreditCardFragment.fillWithScannedCCData(it)
            }
        }
    }

    internal fun onPaymentSourceCreated(paymentSource: PaymentSource) {
        setPaymentSource(paymentSource)
    }
}

/*
 * Callbacks for the edit credit card dialog.
 */
class EditCreditCardListener(
    private val editCreditCardFragment: EditCreditCardFragment,
    private val qnaChatFragment: QnaChatFragment
) : EditCreditCardFragment.CallbackListener {
    override fun onCancel() {
        AnalyticsHandler.log("qna_ps_create_cc_popup_close")
    }

    override fun onScanCard() {
        AnalyticsHandler.log("qna_ps_create_cc_popup_scan_tap")
        // A failure to start scanning is logged and swallowed, and the edit dialog stays usable.
        try {
            CreditCardUtils.startCardIOActivity(editCreditCardFragment)
        } catch (e: Exception) {
            CrashHandler.logException(e)
        }
    }

    override fun onSubmit() {
        AnalyticsHandler.log("qna_ps_create_cc_popup_submit")
        val savePaymentSourceSubscriber =
            Action1<PaymentSource> { t -> qnaChatFragment.onPaymentSourceCreated(t) }
        // The saved source flows back through onPaymentSourceCreated into the open payment form.
        qnaChatFragment.saveCreditCard(editCreditCardFragment, savePaymentSourceSubscriber)
    }

    override fun onPayPalTapped() {
    }
}
