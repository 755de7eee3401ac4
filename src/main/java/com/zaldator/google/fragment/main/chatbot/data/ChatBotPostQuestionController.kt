/*
 * Posts the user's chatbot message as an expert question and handles payment when the question is
 * charged. sendQuestion resolves a login token, fetches the question price and posts a pending
 * question. It then either posts the question directly or shows a credit card form, whose deposit
 * must succeed before the question is posted. The steps share mutable fields for the pending id,
 * the pay-per-question flag, the phone call request, the account snapshot and the current
 * subscription. They also share one progress dialog. After a successful post the controller either
 * requests a phone call or clears the chatbot state and navigates home, and destroy must be called
 * when the fragment goes away.
 */
package com.zaldator.google.fragment.main.chatbot.data

import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.DialogFragment

import com.zaldator.google.R
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.main.ask_question.controller.IQuestionSender
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.RestIdentity
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource
import com.zaldator.google.model.accountinfo.PaymentSource
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.model.question.PhoneCallService
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.jate.IJateNetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.response.PendingResponse
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.Categorizator
import com.zaldator.google.util.CategoryHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.PriceHelper
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.view.RequestPhoneCallBar
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import com.zaldator.google.view.paymentForm.IPaymentCCForm
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment
import com.zaldator.google.cardscan.CardScannerActivity

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

// The controllers pass the tag last; the shared extension takes it first.
private fun <T> Observable<T>.safeSubscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit, tag: String) =
    safeSubscribe(tag, onNext, onError)

/**
 * Serves as the IQuestionSender for one chatbot fragment, bound to a single user message and
 * category id for its lifetime.
 */
class ChatBotPostQuestionController(
    internal val fragment: ChatBotFragment,
    private val networkProvider: INetworkProvider,
    private val jateNetworkProvider: IJateNetworkProvider,
    private val mySecureComProvider: IMySecureComProvider,
    private val prefs: IPrefs,
    private val gtmManager: IGTMManager,
    private val questionsManager: QuestionsManager,
    val chatBotCatId: String,
    val userMessage: String,
    val chatBotViewModel: ChatBotViewModel
) : IQuestionSender {

    companion object {
        /**
         * Key of the fallback category used whenever chatBotCatId is not found in
         * prefs.categories.
         */
        const val KEY_CATEGORY_MISC = "MISCELLANEOUSEXPERTS001KEY"
        /**
         * Together with OUT_OF_QUESTION_ERROR this is the only error combination that turns a
         * failed post into a payment offer: status 400 with errorCode 122 opens the card form, and
         * anything else just shows a snackbar.
         */
        private const val BAD_REQUEST_STATUS = 400
        private const val OUT_OF_QUESTION_ERROR = 122
    }

    // Holds the card edit dialog shown most recently, so applyScannedCCData can fill it; null
    // until one of the edit dialogs has been shown.
    private var editCreditCardFragment: EditCreditCardFragment? = null
    // Created in the constructor through requireActivity, so the controller can only be built
    // while the fragment is attached.
    private val progress: Dialog = ProgressBarHelper.create(fragment.requireActivity())
    // Filled by the phone call bar listener and read only when isPhoneCallRequest is also true.
    private var phoneNumber: String? = null

    private var isPhoneCallRequest: Boolean = false
    // Snapshot of the stored account, refreshed from prefs after a pending post and after a
    // payment source is set.
    internal var accountInfo: AccountInfo? = prefs.accountInfo
    // Starts true only for an existing non-member account, and false when there is no account. The
    // price response overwrites it before it is used.
    private var shouldShowPpqDialog: Boolean = accountInfo?.isMember == false

    private val categorizator: Categorizator = Categorizator(networkProvider, prefs)
    // Only the latest network chain is kept; each step replaces it, so destroy cancels whichever
    // step is in flight.
    private var subscription: Subscription? = null
    // Set when the payment form is shown; setPaymentSource dereferences it, so it must be called
    // only after that form exists.
    private var ccPaymentForm: IPaymentCCForm? = null

    // Kept from the pending response so the payment form and the question limit path can post or
    // pay for the same pending question.
    private var pendingQuestionId: String? = null

    init {
        // Configures PhoneCallService with this controller's providers before requestPhoneCall can
        // use it.
        PhoneCallService.setup(networkProvider, jateNetworkProvider, mySecureComProvider, prefs)
    }

    // Stops the running request and hides the progress dialog so nothing updates a destroyed
    // fragment.
    fun destroy() {
        subscription?.unsubscribe()
        if (progress.isShowing) progress.dismiss()
    }

    // Reloads accountInfo, because saveCreditCard has just written the new source to prefs, then
    // shows the card number in the open payment form.
    fun setPaymentSource(source: PaymentSource) {
        accountInfo = prefs.accountInfo
        with(ccPaymentForm!!) {
            setCardNumber(source.creditCardPaymentSource.cardNumber)
        }
    }

    // Both the edit dialog and the scan result must be non-null, or this throws.
    fun applyScannedCCData(cc: CreditCard?) {
        editCreditCardFragment!!.fillWithScannedCCData(cc!!)
    }

    // Both branches make the same call and differ only in passing the attachments or a new empty
    // list. The currency comes from the stored account, which must exist.
    private fun postPendingQuestion(resolver: ContentResolver, uris: List<Attachment>, question: String, categoryId: String, price: Int): Observable<PendingResponse> {
        return if (uris.size > 0) {
            CrashHandler.log("Upload question attachments " + uris.size)
            with(prefs.accountInfo!!) {
                networkProvider.postPendingQuestion(question, categoryId, currency, uris, price, null)
            }
        } else {
            with(prefs.accountInfo!!) {
                networkProvider.postPendingQuestion(question, categoryId, currency, ArrayList(), price, null)
            }
        }
    }

    // Marks the flow as a phone call request; sendQuestion runs only once the bar's listener
    // delivers a number.
    fun sendQuestionWithPhoneCallRequest() {
        isPhoneCallRequest = true
        val bar = RequestPhoneCallBar(fragment, prefs, networkProvider)
        bar.setListener {
            phoneNumber = it
            sendQuestion()
        }
        bar.show()
    }

    // Runs the chain token, then price, then pending question; the later steps continue in
    // askQuestionPending and onPendingQuestionPosted.
    fun sendQuestion() {
        // Falls back to the general category when no chatbot category is set
        val chatBotCatId: String? = if (this.chatBotCatId.isNotEmpty())
            this.chatBotCatId
        else {
            // Reports the empty id before falling back, so the fallback is visible in crash logs.
            val exception = Exception("chatBotCatID.value is null or empty in ChatBotPostQuestionController.sendQuestion()")
            CrashHandler.sendError(exception, "chatBotCatID validation failed")
            chatBotViewModel.generalCatId
        }
        progress.show()

        // Reuses a stored non-empty login token; otherwise requests an autologin token for the
        // user, and either value feeds the price request.
        val autologinToken = if (TextUtils.isEmpty(prefs.currentUser!!.loginToken))
            networkProvider.getAutologinToken(prefs.currentUser!!.id)
        else Observable.just(prefs.currentUser!!.loginToken)

        // flatMap makes the price request wait for the token, and the whole chain runs on io with
        // results delivered on the main thread.
        subscription = autologinToken
            .flatMap { networkProvider.getQuestionPrice(prefs.currentUser!!.id, it, chatBotCatId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe({ (data) ->
                shouldShowPpqDialog = data.ShouldShowPpqDialog
                // LimitPrice becomes the amount carried through pending post, payment form and
                // deposit.
                val questionPrice = data.LimitPrice
                askQuestionPending(chatBotCatId!!, questionPrice)
            }, {
                // If the price request fails, the price is taken from the locally stored category
                // instead; only when that category is missing is the failure shown.
                val category = CategoryHelper.findById(prefs.categories, chatBotCatId)
                if (category == null) {
                    onError(it)
                } else {
                    val questionPrice = PriceHelper.getPrice(category)
                    askQuestionPending(chatBotCatId!!, questionPrice)
                }
            }, "ChatBotPostQuestionController.getQuestionPrice")
    }

    // Attachments are the images already selected in the view model; the message is the
    // userMessage given at construction.
    private fun askQuestionPending(category: String, questionPrice: Int) {
        val attachments = chatBotViewModel.selectedImageListFromServer
        subscription = postPendingQuestion(fragment.requireActivity().contentResolver, attachments, userMessage, category, questionPrice)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe({ onPendingQuestionPosted(it, questionPrice) }, { onError(it) }, "ChatBotPostQuestionController.postPendingQuestion")
    }

    // The pending id is stored before branching so both the direct post and the later payment can
    // use it.
    private fun onPendingQuestionPosted(pendingResponse: PendingResponse, questionPrice: Int) {
        pendingQuestionId = pendingResponse.id
        val category = CategoryHelper.findById(prefs.categories, chatBotCatId)
        accountInfo = prefs.accountInfo
        // Without the pay-per-question dialog the progress stays up into postQuestion; otherwise
        // it is hidden and the form opens for the chatbot category or the misc fallback.
        if (!shouldShowPpqDialog) {
            postQuestion(pendingQuestionId, false, null, questionPrice)
        } else {
            progress.dismiss()
            showPaymentCreditCardDialog(category ?: CategoryHelper.findByKey(prefs.categories, KEY_CATEGORY_MISC), pendingQuestionId, false, questionPrice)
        }
    }

    // Handles failures of the final post; the limit case reopens payment with
    // showQuestionLimitMessage true.
    private fun onPostQuestionError(e: Throwable, questionPrice: Int) {
        progress.dismiss()

        val error = ApiResponseError.fromException(e)
        if (error != null && error.status == BAD_REQUEST_STATUS && error.errorCode == OUT_OF_QUESTION_ERROR) {
            CrashHandler.log("Questions limit exceed, offer payment")
            val category = CategoryHelper.findById(prefs.categories, chatBotCatId)
            showPaymentCreditCardDialog(category ?: CategoryHelper.findByKey(prefs.categories, KEY_CATEGORY_MISC), pendingQuestionId, true, questionPrice)
        } else {
            SnackbarUtil.showWarning(fragment.view, ErrorHandler.getApiErrorMessage(error, e))
        }
    }

    // Sends analytics with the category key, pay-per-question flag, chat id and initial category,
    // each replaced by "N/D" when missing, then finishes or requests a call.
    private fun onQuestionPosted(postedQuestionIdentity: RestIdentity) {
        val category = CategoryHelper.findById(prefs.categories, chatBotCatId) ?: CategoryHelper.findByKey(prefs.categories, KEY_CATEGORY_MISC)
        val keyName = category?.keyName ?: "N/D"

        val customString = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: "N/D"
        val initialCategory = chatBotViewModel.selectedCategory.value?.keyName ?: "N/D"

        val paramsMap = mapOf(
            "category" to keyName,
            "is_ppq" to shouldShowPpqDialog,
            "chatId" to customString,
            "initialCategory" to initialCategory
        )

        chatBotViewModel.sendAskQuestionSubmitEvent(paramsMap, postedQuestionIdentity.id)
        AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.questionPosted, postedQuestionIdentity.id, null)

        // A call is requested only when the phone flag, the number and a resolved category are all
        // present; otherwise the flow finishes and goes home.
        if (isPhoneCallRequest && (phoneNumber != null) && (category != null)) {
            requestPhoneCall(postedQuestionIdentity.id, category.id, phoneNumber, category)
        } else {
            chatBotViewModel.closeTrustScore()
            // The stored chat id is kept for PAS_V4 chatbots and cleared for all others.
            if (chatBotViewModel.chatbotType != ChatBotType.PAS_V4) {
                prefs?.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
            }
            chatBotViewModel.clear()
            NavigationUtil.goHomeWithRefresh(fragment)
            progress.dismiss()
        }
    }

    // Posts the paid question with requestedExpertId set to an empty string, whereas the unpaid
    // path passes null.
    private fun onDepositPosted(pendingId: String?, questionPrice: Int) {
        postQuestion(pendingId, false, "", questionPrice)
    }

    // Generic failure path for price and pending-post steps: hides progress and shows the API
    // error message.
    private fun onError(e: Throwable) {
        progress.dismiss()
        val error = ApiResponseError.fromException(e)
        SnackbarUtil.showWarning(fragment.view, ErrorHandler.getApiErrorMessage(error, e))
    }

    internal fun onPaymentSourceCreated(source: PaymentSource) {
        setPaymentSource(source)
    }

    // Shows the form only if the account check passes; the category must be non-null here, or the
    // !! throws.
    private fun showPaymentCreditCardDialog(category: Category?, pendingQuestionId: String?, showQuestionLimitMessage: Boolean, questionPrice: Int) {
        if (CrashHandler.assertCondition(accountInfo != null, "Account Info not found")) {
            ccPaymentForm = PaymentCreditCardFragment.newInstance(accountInfo!!, category!!, showQuestionLimitMessage, questionPrice)
            (ccPaymentForm as PaymentCreditCardFragment).setListener(makePaymentCreditCardViewListener(ccPaymentForm as DialogFragment, pendingQuestionId, questionPrice))
            (ccPaymentForm as DialogFragment).show(fragment.requireActivity().supportFragmentManager, "PaymentCreditCardFragment")
        }
    }

    // Opens the card editor prefilled with source, or empty for null; saving only updates the
    // payment source.
    internal fun showEditCreditCardDialog(source: CreditCardPaymentSource?) {
        editCreditCardFragment = EditCreditCardFragment.newInstance(source)
        editCreditCardFragment!!.setListener(makeEditCreditCardViewListener(editCreditCardFragment!!))
        editCreditCardFragment!!.show(fragment.requireActivity().supportFragmentManager, "EditCreditCardFragment")
    }

    // Same editor, but its listener retries the deposit after the card is saved.
    private fun showFirstQuestionDiscountAddCCDialog(source: CreditCardPaymentSource?, paymentFormDialog: DialogFragment, category: Category?, pendingId: String?, questionPrice: Int) {
        editCreditCardFragment = EditCreditCardFragment.newInstance(source)
        editCreditCardFragment!!.setListener(makeFirstQuestionDiscountAddCCViewListener(editCreditCardFragment!!, paymentFormDialog, category, pendingId, questionPrice))
        editCreditCardFragment!!.show(fragment.requireActivity().supportFragmentManager, "EditCreditCardFragment")
    }

    // pCall is true for a phone request and null otherwise, never false.
    private fun postQuestion(pendingQuestionId: String?, autocategorize: Boolean, requestedExpertId: String?, questionPrice: Int) {
        progress.show()
        val pCall: Boolean? = if (isPhoneCallRequest) true else null
        subscription = networkProvider.postQuestion(pendingQuestionId, autocategorize, requestedExpertId, pCall)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe({ onQuestionPosted(it) }, { onPostQuestionError(it, questionPrice) }, "ChatBotPostQuestionController.postQuestion")
    }

    // The number must be non-null. Success and failure both clear the chatbot and go home; on
    // failure the question stays posted as a chat, as the warning says.
    private fun requestPhoneCall(questionId: String, questionCategoryId: String, phoneNumber: String?, category: Category?) {
        progress.show()
        PhoneCallService.request(questionId, questionCategoryId, null, phoneNumber!!)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.safeSubscribe({
                CrashHandler.log("Request phone call to ${if (phoneNumber != null) "number" else "voip"}")
                chatBotViewModel.closeTrustScore()
                if (chatBotViewModel.chatbotType != ChatBotType.PAS_V4) {
                    prefs?.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
                }
                chatBotViewModel.clear()

                NavigationUtil.goHomeWithRefresh(fragment)
                progress.dismiss()
            }, {
                progress.dismiss()
                chatBotViewModel.logChatBotEvent("phone_call_request_fail")

                SnackbarUtil.showWarning(fragment.view, fragment.getString(R.string.phone_call_request_failed_posted_as_chat))
                chatBotViewModel.closeTrustScore()
                if (chatBotViewModel.chatbotType != ChatBotType.PAS_V4) {
                    prefs?.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
                }
                chatBotViewModel.clear()

                NavigationUtil.goHomeWithRefresh(fragment)
            }, "ChatBotPostQuestionController.requestPhoneCall")
    }

    // Submit pays with the stored payment source and passes no error handler; choosing a card
    // prefills the editor with the first stored source when one exists.
    private fun makePaymentCreditCardViewListener(dialog: DialogFragment, pendingId: String?, questionPrice: Int): IPaymentCCForm.CallbackListener {
        return object : IPaymentCCForm.CallbackListener {
            override fun onCancel() {
                AnalyticsHandler.log("ask_question_ppq_cancel")
                dialog.dismiss()
            }

            override fun onSubmit() {
                proceedWithPayment(dialog, pendingId, null, questionPrice)
            }

            override fun onChooseCreditCard() {
                if (accountInfo!!.paymentSourcesCount > 0) {
                    showEditCreditCardDialog(accountInfo!!.paymentSources[0].creditCardPaymentSource)
                } else {
                    showEditCreditCardDialog(null)
                }
            }
        }
    }

    // A valid card is saved, the form field is updated through onPaymentSourceCreated and the
    // editor closes; invalid input is only logged.
    private fun makeEditCreditCardViewListener(cardView: EditCreditCardFragment): EditCreditCardFragment.CallbackListener {
        return object : EditCreditCardFragment.CallbackListener {
            override fun onCancel() = cardView.dismiss()

            override fun onSubmit() {
                if (!cardView.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", mapOf("error" to "Not valid"))
                    return
                }

                saveCreditCard(cardView) { createdSource ->
                    onPaymentSourceCreated(createdSource)
                    cardView.dismiss()
                }
            }

            override fun onCardIoClicked() {
                // Requests expiry, CVV and postal code from the scanner; the result returns to the
                // fragment under request code 110.
                val intent = Intent(fragment.activity, CardScannerActivity::class.java)
                intent.putExtra("io.card.payment.requireExpiry", true)
                intent.putExtra("io.card.payment.requireCVV", true)
                intent.putExtra("io.card.payment.requirePostalCode", true)
                fragment.startActivityForResult(intent, 110)
            }
        }
    }

    // After a save the deposit is retried, and its error handler reopens this editor on a
    // RuntimeException, so the user can retry until payment succeeds or they cancel.
    private fun makeFirstQuestionDiscountAddCCViewListener(cardView: EditCreditCardFragment, paymentFormDialog: DialogFragment, category: Category?, pendingId: String?, questionPrice: Int): EditCreditCardFragment.CallbackListener {
        return object : EditCreditCardFragment.CallbackListener {
            override fun onCancel() = cardView.dismiss()

            override fun onSubmit() {
                if (!cardView.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", mapOf("error" to "Not valid"))
                    return
                }

                saveCreditCard(cardView) { paymentSource ->
                    onPaymentSourceCreated(paymentSource)
                    cardView.dismiss()
                    proceedWithPayment(paymentFormDialog, pendingId, makeFirstQuestionDiscountPaymentErrorHandler(paymentFormDialog, category, pendingId, questionPrice), questionPrice)
                }
            }

            override fun onCardIoClicked() {
                val intent = Intent(fragment.activity, CardScannerActivity::class.java)

                intent.putExtra("io.card.payment.requireExpiry", true)
                intent.putExtra("io.card.payment.requireCVV", true)
                intent.putExtra("io.card.payment.requirePostalCode", true)
                fragment.startActivityForResult(intent, 110)
            }
        }
    }

    // The map runs on the io thread before delivery. It logs add_credit_card when the account had
    // zero sources and edit_credit_card otherwise. Then it replaces the stored sources with the
    // new one and sets the count to 1.
    internal fun saveCreditCard(cardView: EditCreditCardFragment, onSuccess: Action1<PaymentSource>) {
        progress.show()
        subscription = networkProvider.setPaymentSource(prefs.accountInfo!!.id, cardView.toPaymentSource())
            .map {
                AnalyticsHandler.log(if (prefs.accountInfo!!.paymentSourcesCount == 0)
                    "add_credit_card" else
                    "edit_credit_card"
                ,
                mapOf("vendor" to it.creditCardPaymentSource.vendor))
                val updatedAccountInfo = prefs.accountInfo!!
                updatedAccountInfo.paymentSources = listOf(it)
                updatedAccountInfo.paymentSourcesCount = 1
                prefs.accountInfo = updatedAccountInfo
                return@map it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe({ createdSource ->
                progress.dismiss()
                // Runs on the main thread after progress is hidden, so callbacks may touch
                // dialogs.
                onSuccess.call(createdSource)
            }, { e ->
                val error = ApiResponseError.fromException(e)
                if (error != null) {
                    AnalyticsHandler.log("save_credit_card_fail", mapOf("error_code" to error.errorCode, "error" to error.message))
                } else {
                    AnalyticsHandler.log("save_credit_card_fail", mapOf("error" to "not_http_error"))
                }

                progress.dismiss()
                // The warning is shown on the card editor's view, which is still open.
                SnackbarUtil.showWarning(cardView.view, ErrorHandler.getApiErrorMessage(error, e))
            }, "ChatBotPostQuestionController.saveCreditCard")
    }

    // Deposits questionPrice in the account currency using the first payment source, so at least
    // one source must exist. On success it closes the form and posts the question.
    internal fun proceedWithPayment(dialog: DialogFragment, pendingId: String?, onAfterError: Action1<Throwable>?, questionPrice: Int) {
        progress.show()
        subscription = networkProvider.postDeposit(questionPrice, pendingId, prefs.accountInfo!!.currency, prefs.accountInfo!!.paymentSources[0])
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe({
                AnalyticsHandler.log("ask_question_ppq_succeed", mapOf("price" to questionPrice))
                dialog.dismiss()
                onDepositPosted(pendingId, questionPrice)
            }, { e ->
                val error = ApiResponseError.fromException(e)
                if (error != null) {
                    AnalyticsHandler.log("ask_question_ppq_fail", mapOf("error_code" to error.status, "error" to error.message))
                } else {
                    AnalyticsHandler.log("ask_question_ppq_fail", mapOf("error" to "not_http_error"))
                }

                progress.dismiss()
                SnackbarUtil.showWarning(fragment.view, ErrorHandler.getApiErrorMessage(error, e))

                // Optional hook run after the warning; the first question discount flow uses it to
                // reopen the card editor.
                onAfterError?.call(e)
            }, "ChatBotPostQuestionController.proceedWithPayment")
    }

    // Only RuntimeException failures reopen the editor, prefilled with the first stored card if
    // any; other errors end after the warning.
    internal fun makeFirstQuestionDiscountPaymentErrorHandler(paymentFormDialog: DialogFragment, category: Category?, pendingId: String?, questionPrice: Int): Action1<Throwable> {
        return Action1<Throwable> { e ->
            if (e !is RuntimeException) return@Action1

            val creditCardPaymentSource = if (accountInfo!!.paymentSourcesCount > 0) {
                accountInfo!!.paymentSources[0].creditCardPaymentSource
            } else {
                null
            }

            showFirstQuestionDiscountAddCCDialog(creditCardPaymentSource, paymentFormDialog, category, pendingId, questionPrice)
        }
    }

    // Both callbacks are intentionally empty for the chatbot flow.
    override fun onInstantAnswerAccepted() {}
    override fun onSendQuestionWithPhoneCallRequest(dialog: Dialog) {}

    // Clears the phone flag so a plain send after an abandoned phone request does not ask for a
    // call.
    override fun onSendQuestion() {
        isPhoneCallRequest = false
        sendQuestion()
    }
}
