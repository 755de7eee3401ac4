/*
 * Posts a chatbot conversation as a question on behalf of a guest user, and offers a credit-card
 * payment flow when posting hits the question limit. sendQuestion gets an autologin token, either
 * the stored one or a freshly fetched one, and saves it to prefs and GuestUserSession. It then
 * posts a pending question that carries the AI summary at price 30 and hands the returned id to
 * ChatBotViewModel. The payment path runs from a rejected postQuestion through
 * PaymentCreditCardFragment and proceedWithPayment, which posts a deposit and then retries
 * postQuestion; card entry goes through EditCreditCardFragment and saveCreditCard. Each request
 * runs on the io scheduler, delivers on the main thread and overwrites the single subscription
 * field, while the shared progress dialog is shown at the start and dismissed in each result
 * handler.
 */
package com.zaldator.google.fragment.main.chatbot.data

import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent

import androidx.fragment.app.DialogFragment

import com.zaldator.google.cardscan.CardScannerActivity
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
import com.zaldator.google.network.guest.GuestUserRepo
import com.zaldator.google.network.guest.GuestUserSession
import com.zaldator.google.network.jate.IJateNetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.response.DepositResponse
import com.zaldator.google.network.response.PendingResponse
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.Categorizator
import com.zaldator.google.util.CategoryHelper
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import com.zaldator.google.view.paymentForm.IPaymentCCForm
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment

import okhttp3.Credentials

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

// The controllers pass the tag last; the shared extension takes it first.
private fun <T> Observable<T>.safeSubscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit, tag: String) =
    safeSubscribe(tag, onNext, onError)

/**
 * Acts as the IQuestionSender for the chatbot screen, and onSendQuestion is the only sender
 * callback with a body. The constructor values for category id, user message and view model supply
 * the content of the posted question.
 */
class ChatBotPostAIQuestionController(
    private val fragment: ChatBotFragment,
    private val networkProvider: INetworkProvider,
    private val jateNetworkProvider: IJateNetworkProvider,
    private val mySecureComProvider: IMySecureComProvider,
    private val prefs: IPrefs,
    private val gtmManager: IGTMManager,
    private val questionsManager: QuestionsManager,
    private val chatBotCatId: String,
    private val userMessage: String,
    private val chatBotViewModel: ChatBotViewModel,
    private val guestUserRepo: GuestUserRepo
) : IQuestionSender {

    companion object {
        /**
         * Together with OUT_OF_QUESTION_ERROR this identifies the API error, HTTP status 400 with
         * errorCode 122, that opens the payment dialog instead of a snackbar.
         */
        private const val BAD_REQUEST_STATUS = 400
        /**
         * Category key used when no category matches chatBotCatId.
         */
        private const val KEY_CATEGORY_MISC = "MISCELLANEOUSEXPERTS001KEY"
        private const val OUT_OF_QUESTION_ERROR = 122
    }

    // Set only by showPaymentCreditCardDialog; setPaymentSource dereferences it with !!, so a
    // payment form must have been shown first.
    private var ccPaymentForm: IPaymentCCForm? = null
    // Holds the most recently opened edit-card dialog, replaced on each open; applyScannedCCData
    // fills whichever dialog is current.
    private var editCreditCardFragment: EditCreditCardFragment? = null
    // Filled from the pending-question response and handed to the payment dialog after a
    // question-limit error.
    private var pendingQuestionId: String? = null

    // One slot for every request kind, so starting a new call drops the reference to the previous
    // one, and destroy can cancel only the latest.
    private var subscription: Subscription? = null

    // Built from the fragment's activity at construction time, so the fragment must already be
    // attached when this controller is created.
    private val progress = ProgressBarHelper.create(fragment.requireActivity())

    private val categorizator: Categorizator

    // Snapshot of the account used by the dialog listeners to find the first saved card; it is
    // re-read from prefs in setPaymentSource after a card is added.
    private var accountInfo: AccountInfo? = null

    private var shouldShowPpqDialog: Boolean = false

    // The !! on accountInfo throws if prefs holds no account info, so account info must be stored
    // before this controller is constructed. Non-members get shouldShowPpqDialog set to true.
    init {
        this.accountInfo = this.prefs.accountInfo
        this.categorizator = Categorizator(networkProvider, prefs)

        shouldShowPpqDialog = !accountInfo!!.isMember

        // Hands the network providers and prefs to PhoneCallService.
        PhoneCallService.setup(networkProvider, jateNetworkProvider, mySecureComProvider, prefs)
    }

    fun getChatBotCatId(): String {
        return chatBotCatId
    }

    fun getUserMessage(): String {
        return userMessage
    }

    fun getChatBotViewModel(): ChatBotViewModel {
        return chatBotViewModel
    }

    fun getGuestUserRepo(): GuestUserRepo {
        return guestUserRepo
    }

    // Unsubscribing stops RxJava from delivering the pending result into a fragment that may be
    // gone; the progress dialog is dismissed only if it is visible.
    fun destroy() {
        subscription?.unsubscribe()
        if (progress.isShowing) {
            progress.dismiss()
        }
    }

    // Re-reading prefs lets later listener calls, such as the first-card lookup in
    // onChooseCreditCard, see the card that saveCreditCard just stored.
    fun setPaymentSource(source: PaymentSource) {
        // refresh local account info because a payment source has been added
        this.accountInfo = prefs.accountInfo
        ccPaymentForm!!.setCardNumber(source.creditCardPaymentSource.cardNumber)
    }

    fun applyScannedCCData(cc: CreditCard?) {
        // Throws if cc is null or if no edit-card dialog has been opened yet.
        editCreditCardFragment!!.fillWithScannedCCData(cc!!)
    }

    // The progress dialog shown here is dismissed in onPendingQuestionPosted on success or in
    // onError on failure.
    fun sendQuestion() {
        this.progress.show()

        var loginOrGetAutologinToken : Observable<String>
        // Step 1: Reuse the stored autologin token if it exists, otherwise log in and get a new one
        val autologinToken = GuestUserSession.getInstance().autologinToken
        // isNullOrEmpty treats both a missing token and an empty one as absent.
        if (autologinToken.isNullOrEmpty()) {
            LogUtil.e("Autologin token is empty, requesting new token for guest user")
            // Login and get the token
            loginOrGetAutologinToken = guestUserRepo.getAutologinTokenWithAuthorizationHeader(
                GuestUserSession.getInstance().userId,
                prefs?.loadGuestUser()!!.email,
                prefs.loadGuestUser()!!.password
            )
        }else{
            LogUtil.e("Using existing autologin token for guest user")
            // Use the token stored with the guest user
            loginOrGetAutologinToken = Observable.just(prefs?.loadGuestUser()!!.autologinToken)
        }

        // Read before the chain starts, so the list is taken on the calling thread rather than on
        // the io thread.
        val selectedImageListFromServer: List<Attachment> = chatBotViewModel.selectedImageListFromServer

        // The posted text prefixes the user message with a fixed label. The category comes from
        // the custom pref "chatbot_category_id", falling back to the view model's chatCatID. The
        // price 30 is passed both to the request and to onPendingQuestionPosted.
        subscription = loginOrGetAutologinToken
            .flatMap { autoLoginTokenVal ->
                LogUtil.e("Autologin token for guest user received")

                // Store the token with the guest user to use it in the future
                val guestUser = prefs.loadGuestUser()!!
                // Saving the token in prefs and in GuestUserSession means the next sendQuestion
                // takes the stored-token branch and skips the login request.
                guestUser.autologinToken = autoLoginTokenVal
                prefs.setGuestUser(guestUser)
                // Set the new token to the Guest session
                GuestUserSession.getInstance().autologinToken = autoLoginTokenVal


                // Step 2: Post the pending question with the AI review summary
                return@flatMap postPendingQuestion(
                    fragment.requireActivity().contentResolver,
                    selectedImageListFromServer,
                    "AI review summary: $userMessage",
                    prefs.getCustomString("chatbot_category_id") ?: chatBotViewModel.chatCatID.value,
                    30)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                { pendingResponse: PendingResponse -> this.onPendingQuestionPosted(pendingResponse, 30) },
                { error: Throwable ->
                    LogUtil.e("Error posting pending question: ${error.message}")
                    // Only the message is forwarded, wrapped in a new Exception, so the crash
                    // report carries the failing step label rather than the original stack trace.
                    CrashHandler.sendError(Exception(error.message), "get guest auto login token and post pending question")
                    chatBotViewModel.logChatBotEvent(
                        "ai_answer_fail",
                        mapOf("step" to "get guest auto login token and post pending question")
                    )
                    // onError dismisses the progress dialog and shows the mapped API message.
                    onError(error)
                },
                "ChatBotPostAIQuestionController.sendQuestion")
    }

    // Both branches call the same endpoint; without attachments it receives a new empty ArrayList.
    // Credentials.basic builds an HTTP Basic header value from the stored guest email and
    // password. Currency comes from prefs.accountInfo, so missing account info throws.
    private fun postPendingQuestion(resolver: ContentResolver, uris: List<Attachment>, question: String, categoryId: String?, price: Int): Observable<PendingResponse> {
        if (uris.isNotEmpty()) {
            // Only the attachment count is logged, not the attachments themselves.
            CrashHandler.log("Upload question attachments " + uris.size)
            return networkProvider.postPendingQuestion(
                question,
                categoryId,
                prefs.accountInfo!!.currency,
                uris,
                price,
                Credentials.basic(prefs.loadGuestUser()!!.email
                ,prefs.loadGuestUser()!!.password))
        }else {
            return networkProvider.postPendingQuestion(
                question,
                categoryId,
                prefs.accountInfo!!.currency,
                ArrayList(),
                price,
                Credentials.basic(prefs.loadGuestUser()!!.email
                ,prefs.loadGuestUser()!!.password))
        }
    }

    // If the response has no id, nothing is forwarded to the view model, but the progress dialog
    // is still dismissed.
    private fun onPendingQuestionPosted(pendingResponse: PendingResponse, questionPrice: Int) {
        pendingQuestionId = pendingResponse.id
        if (pendingQuestionId != null) {
            // The view model takes over from here and submits the pending question as a free one.
            chatBotViewModel.postFreeQuestion(pendingQuestionId!!)
        }
        progress.dismiss()
    }

    // Reached after a deposit succeeds; it posts the pending question with autocategorize false
    // and an empty requested-expert id.
    private fun onDepositPosted(pendingId: String?, questionPrice: Int) {
        postQuestion(pendingId, false, "", questionPrice)
    }

    private fun onQuestionPosted(postedQuestionIdentity: RestIdentity) {
        // Writes an empty string under the CHATBOT_CHAT_ID key.
        prefs?.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, "")
        progress.dismiss()
    }

    private fun onError(e: Throwable) {
        progress.dismiss()
        // fromException may return null for non-HTTP failures; getApiErrorMessage receives both
        // the parsed error and the raw throwable to build its text.
        val apiError = ApiResponseError.fromException(e)
        val text = ErrorHandler.getApiErrorMessage(apiError, e)
        SnackbarUtil.showWarning(fragment.view, text)
    }

    private fun onPostQuestionError(e: Throwable, questionPrice: Int) {
        progress.dismiss()
        val apiError = ApiResponseError.fromException(e)
        // Example: status 400 with errorCode 122 opens the payment dialog; status 400 with any
        // other code, or any other status, shows a snackbar instead.
        if (apiError != null && apiError.status == BAD_REQUEST_STATUS && apiError.errorCode == OUT_OF_QUESTION_ERROR) {
            CrashHandler.log("Questions limit exceed, offer payment")
            // The category is looked up by chatBotCatId and falls back to the misc key;
            // showQuestionLimitMessage is true because this path is entered from the limit error.
            showPaymentCreditCardDialog(
                CategoryHelper.findById(prefs?.getCategories(), chatBotCatId) ?:
                CategoryHelper.findByKey(prefs?.getCategories(), KEY_CATEGORY_MISC),
                pendingQuestionId, true,questionPrice
            )
        } else {
            val text = ErrorHandler.getApiErrorMessage(apiError, e)
            SnackbarUtil.showWarning(fragment.view, text)
        }
    }

    private fun showPaymentCreditCardDialog(
        category: Category?,
        pendingQuestionId: String?,
        showQuestionLimitMessage: Boolean,
        questionPrice : Int,
    ) {
        // The dialog opens only when accountInfo is present. category!! throws if neither lookup
        // found a category.
        if (CrashHandler.assertCondition(accountInfo != null, "Account Info not found")) {
            ccPaymentForm = PaymentCreditCardFragment.newInstance(
                accountInfo!!,
                category!!, showQuestionLimitMessage,  questionPrice
            )
            (ccPaymentForm as PaymentCreditCardFragment).setListener(
                makePaymentCreditCardViewListener(
                    ccPaymentForm as DialogFragment,
                    pendingQuestionId, questionPrice
                )
            )
            (ccPaymentForm as DialogFragment).show(
                fragment.requireActivity().supportFragmentManager,
                "PaymentCreditCardFragment"
            )
        }
    }

    // Replaces the current edit-card dialog; its listener only saves the card and updates the open
    // payment form.
    private fun showEditCreditCardDialog(source: CreditCardPaymentSource?) {
        editCreditCardFragment = EditCreditCardFragment.newInstance(source)
        editCreditCardFragment!!.setListener(makeEditCreditCardViewListener(editCreditCardFragment!!))
        editCreditCardFragment!!.show(
            fragment.requireActivity().supportFragmentManager,
            "EditCreditCardFragment"
        )
    }



    // Opens the same edit-card dialog, but its listener also retries the deposit after the card is
    // saved.
    private fun showFirstQuestionDiscountAddCCDialog(
        source: CreditCardPaymentSource?,
        paymentFormDialog: DialogFragment,
        category: Category,
        pendingId: String,
        questionPrice : Int,
    ) {
        editCreditCardFragment = EditCreditCardFragment.newInstance(source)
        editCreditCardFragment!!.setListener(
            makeFirstQuestionDiscountAddCCViewListener(
                editCreditCardFragment!!,
                paymentFormDialog,
                category,
                pendingId,
                questionPrice
            )
        )
        editCreditCardFragment!!.show(
            fragment.requireActivity().supportFragmentManager,
            "EditCreditCardFragment"
        )
    }

    // Its only caller in this class is onDepositPosted. A 400/122 error here leads to
    // onPostQuestionError, which offers payment again.
    private fun postQuestion(
        pendingQuestionId: String?,
        autocategorize: Boolean,
        requestedExpertId: String,
        questionPrice: Int
    ) {
        progress.show()
        subscription = networkProvider.postQuestion(
            pendingQuestionId,
            autocategorize,
            requestedExpertId,
            null
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                { postedQuestionIdentity: RestIdentity -> this.onQuestionPosted(postedQuestionIdentity) },
                { e: Throwable -> this.onPostQuestionError(e, questionPrice) },
                "ChatBotPostAIQuestionController.postQuestion"
            )
    }

    // -- listeners
    private fun makePaymentCreditCardViewListener(
        dialog: DialogFragment,
        pendingId: String?,
        questionPrice : Int
    ): IPaymentCCForm.CallbackListener {
        // Cancel logs an analytics event and closes the form. Submit pays without an error hook.
        // Choosing a card prefills the first saved card, or opens an empty form when the account
        // has none.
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
                    showEditCreditCardDialog(
                        accountInfo!!.paymentSources[0].creditCardPaymentSource
                    )
                } else {
                    showEditCreditCardDialog(null)
                }
            }
        }
    }

    private fun makeEditCreditCardViewListener(cardView: EditCreditCardFragment): EditCreditCardFragment.CallbackListener {
        return object : EditCreditCardFragment.CallbackListener {
            override fun onCancel() {
                cardView.dismiss()
            }

            override fun onSubmit() {
                // An invalid card logs the failure and returns, leaving the dialog open for
                // correction.
                if (!cardView.isValid()) {
                    AnalyticsHandler.log(
                        "save_credit_card_fail",
                        mapOf("error" to "Not valid")
                    )
                    return
                }
                // On save, the new card number is pushed into the payment form before the edit
                // dialog closes.
                saveCreditCard(cardView) { paymentSource: PaymentSource ->
                    this@ChatBotPostAIQuestionController.onPaymentSourceCreated(paymentSource)
                    cardView.dismiss()
                }
            }

            override fun onCardIoClicked() {
                // The extras ask the scanner to require expiry, CVV and postal code; the result
                // comes back to the fragment under request code 110.
                val scanIntent = Intent(fragment.activity, CardScannerActivity::class.java)

                scanIntent.putExtra(
                    "io.card.payment.requireExpiry",
                    true
                )
                scanIntent.putExtra("io.card.payment.requireCVV", true)
                scanIntent.putExtra(
                    "io.card.payment.requirePostalCode",
                    true
                )

                fragment.startActivityForResult(scanIntent, 110)
            }
        }
    }

    private fun onPaymentSourceCreated(source: PaymentSource) {
        setPaymentSource(source)
    }

    // Used as the onAfterError hook of proceedWithPayment.
    private fun makeFirstQuestionDiscountPaymentErrorHandler(
        paymentFormDialog: DialogFragment,
        category: Category,
        pendingId: String,
        questionPrice: Int
    ): Action1<Throwable> {
        return Action1<Throwable> { e: Throwable? ->
            if (e is RuntimeException) {
                showFirstQuestionDiscountAddCCDialog(
                    if (accountInfo!!.paymentSourcesCount > 0) accountInfo!!.paymentSources[0].creditCardPaymentSource else null,
                    paymentFormDialog, category, pendingId, questionPrice
                )
            }
        }
    }

    private fun makeFirstQuestionDiscountAddCCViewListener(
        cardView: EditCreditCardFragment,
        paymentFormDialog: DialogFragment,
        category: Category,
        pendingId: String,
        questionPrice: Int
    ): EditCreditCardFragment.CallbackListener {
        return object : EditCreditCardFragment.CallbackListener {
            override fun onCancel() {
                cardView.dismiss()
            }

            override fun onSubmit() {
                if (!cardView.isValid()) {
                    AnalyticsHandler.log(
                        "save_credit_card_fail",
                        mapOf("error" to "Not valid")
                    )
                    return
                }
                // After saving, the dialog closes and the deposit is retried with the same error
                // handler, so each payment failure of this kind reopens the add-card dialog until
                // a payment succeeds or the user cancels.
                saveCreditCard(cardView) { paymentSource: PaymentSource ->
                    onPaymentSourceCreated(paymentSource)
                    cardView.dismiss()
                    proceedWithPayment(
                        paymentFormDialog, pendingId,
                        makeFirstQuestionDiscountPaymentErrorHandler(
                            paymentFormDialog, category,
                            pendingId, questionPrice
                        ), questionPrice
                    )
                }
            }

            override fun onCardIoClicked() {
                // Same scanner request and request code 110 as in makeEditCreditCardViewListener.
                val scanIntent = Intent(this@ChatBotPostAIQuestionController.fragment.activity, CardScannerActivity::class.java)

                scanIntent.putExtra(
                    "io.card.payment.requireExpiry",
                    true
                )
                scanIntent.putExtra("io.card.payment.requireCVV", true)
                scanIntent.putExtra(
                    "io.card.payment.requirePostalCode",
                    true
                )

                this@ChatBotPostAIQuestionController.fragment.startActivityForResult(
                    scanIntent,
                    110
                )
            }
        }
    }

    private fun saveCreditCard(cardView: EditCreditCardFragment, onSuccess: Action1<PaymentSource>) {
        progress.show()
        // The map step runs on the io thread before results reach the main thread.
        subscription = networkProvider.setPaymentSource(
            prefs.accountInfo!!.id,
            cardView.toPaymentSource()
        )
            .map { createdSource: PaymentSource ->
                AnalyticsHandler.log(
                    if (prefs.accountInfo!!.paymentSourcesCount == 0) "add_credit_card" else "edit_credit_card",
                    mapOf("vendor" to createdSource.creditCardPaymentSource.vendor)
                )
                // Store the created payment source as the only one of the account
                val storedInfo = prefs.accountInfo!!
                // Example: an account with two stored cards ends with a list of one, the newly
                // created card, and a count of 1.
                storedInfo.paymentSources = listOf(createdSource)
                storedInfo.paymentSourcesCount = 1
                prefs.accountInfo = storedInfo
                createdSource
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                { createdSource: PaymentSource ->
                    progress.dismiss()
                    onSuccess.call(createdSource)
                },
                { e: Throwable ->
                    val apiError = ApiResponseError.fromException(e)
                    // A null apiError means the failure was not an HTTP error response.
                    if (apiError != null) {
                        AnalyticsHandler.log(
                            "save_credit_card_fail",
                            mapOf(
                                "error_code" to apiError.errorCode,
                                "error" to apiError.message
                            )
                        )
                    } else {
                        AnalyticsHandler.log(
                            "save_credit_card_fail",
                            mapOf("error" to "not_http_error")
                        )
                    }
                    progress.dismiss()
                    val text = ErrorHandler.getApiErrorMessage(apiError, e)
                    // The warning is anchored to the card dialog's view, so it appears over that
                    // dialog rather than over the chat screen.
                    SnackbarUtil.showWarning(cardView.view, text)
                },
                "ChatBotPostAIQuestionController.saveCreditCard"
            )
    }

    private fun proceedWithPayment(
        dialog: DialogFragment,
        pendingId: String?,
        onAfterError: Action1<Throwable>?,
        questionPrice: Int
    ) {
        progress.show()
        // Charges questionPrice in the account currency against the first stored payment source;
        // an empty source list makes the [0] access throw.
        subscription = this.networkProvider.postDeposit(
            questionPrice,
            pendingId,
            prefs.accountInfo!!.currency, prefs.accountInfo!!.paymentSources[0]
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                { depositResponse: DepositResponse ->
                    AnalyticsHandler.log(
                        "ask_question_ppq_succeed",
                        mapOf("price" to questionPrice)
                    )
                    // The payment dialog closes before the question is posted, and any later limit
                    // error opens a new form.
                    dialog.dismiss()
                    onDepositPosted(pendingId, questionPrice)
                },
                { e: Throwable ->
                    val apiError = ApiResponseError.fromException(e)
                    if (apiError != null) {
                        // Here the HTTP status is logged under "error_code", while saveCreditCard
                        // logs the API errorCode under that key.
                        AnalyticsHandler.log(
                            "ask_question_ppq_fail",
                            mapOf<String, Any?>(
                                "error_code" to apiError.status,
                                "error" to apiError.message
                            )
                        )
                    } else {
                        AnalyticsHandler.log(
                            "ask_question_ppq_fail",
                            mapOf("error" to "not_http_error")
                        )
                    }
                    progress.dismiss()
                    val text = ErrorHandler.getApiErrorMessage(apiError, e)
                    SnackbarUtil.showWarning(fragment.view, text)
                    // The optional hook runs after the snackbar, so the first-question handler can
                    // reopen the add-card dialog over it.
                    onAfterError?.call(e)
                },
                "ChatBotPostAIQuestionController.proceedWithPayment"
            )
    }

    override fun onSendQuestion() {
        sendQuestion()
    }

    // This callback and onInstantAnswerAccepted have empty bodies, so calling them has no effect
    // in this controller.
    override fun onSendQuestionWithPhoneCallRequest(dialog: Dialog) {
    }

    override fun onInstantAnswerAccepted() {
    }


}
