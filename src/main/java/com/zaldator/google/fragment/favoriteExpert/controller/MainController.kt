/*
 * Runs the ask-a-favourite-expert flow, from the send button to the posted question. A send click
 * fetches a login token if needed, then the question price. It then posts a pending question,
 * uploading any attached images first. If the account's subscription is active, the question is
 * posted straight away. Otherwise a card payment dialog opens, and the question is posted only
 * after a deposit goes through. All network steps reassign one shared subscription and share one
 * progress dialog, which each step shows and whose success or error callback dismisses.
 */
package com.zaldator.google.fragment.favoriteExpert.controller

import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zaldator.google.R
import com.zaldator.google.cardscan.CardScannerActivity
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.RestIdentity
import com.zaldator.google.model.accountinfo.AccountInfo
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource
import com.zaldator.google.model.accountinfo.PaymentSource
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.question.QuestionPriceResponse
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.response.PendingResponse
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.PriceHelper
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.view.AskQuestionView
import com.zaldator.google.view.ChooseCategoryView
import com.zaldator.google.view.askQuestion.IProvideCategory
import com.zaldator.google.view.askQuestion.IProvideExpertProfile
import com.zaldator.google.view.paymentForm.EditCreditCardFragment
import com.zaldator.google.view.paymentForm.IPaymentCCForm
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Construction needs rootView to contain R.id.btn_send, and needs prefs to already hold account
 * info, because init dereferences both with !!.
 */
class MainController(
        rootView: View,
        private val fragment: FavoriteExpertAskQuestionFragment,
        questionView: AskQuestionView,
        headerView: IProvideCategory,
        private val networkProvider: INetworkProvider,
        private val prefs: IPrefs,
        private val gtmManager: IGTMManager
        ) {

    private val askQuestionView: AskQuestionView = questionView
    private val categoryProvider: IProvideCategory = headerView
    /**
     * Set when the payment dialog is shown; setPaymentSource dereferences it, so a saved card can
     * only be applied after that dialog exists.
     */
    private var ccPaymentForm: IPaymentCCForm? = null
    /**
     * Holds the most recently opened card edit dialog; applyScannedCCData fills this instance, so
     * it must have been set before scanned data arrives.
     */
    private var editCreditCardFragment: EditCreditCardFragment? = null
    /**
     * Only the latest request is kept: each step overwrites this field, so destroy() cancels just
     * the step currently in flight.
     */
    private var subscription: Subscription? = null
    private val progress: Dialog
    private val buttonSend: View

    /**
     * Cached copy of prefs.accountInfo, refreshed in onPendingQuestionPosted and setPaymentSource;
     * the payment listeners and the error handler read this copy rather than prefs.
     */
    internal var accountInfo: AccountInfo? = null

    /**
     * Starts as true for non-members, is replaced by the server's flag from the price response,
     * and is only reported in the submit analytics event.
     */
    private var shouldShowPpqDialog = false

    init {
        progress = ProgressBarHelper.create(fragment.requireActivity())
        this.accountInfo = prefs.accountInfo

        this.buttonSend = rootView.findViewById<View>(R.id.btn_send)!!
        this.buttonSend.setOnClickListener { onSendClicked() }


        // Keeps the send button's enabled state in sync with the typed text.
        askQuestionView.setOnTextChanged(this::onTextChanged)
        // The !! means construction fails if prefs held no account info.
        this.shouldShowPpqDialog = !this.accountInfo!!.isMember
    }

    fun destroy() {
        // Also dismisses the progress dialog so it does not outlive the screen.
        subscription?.unsubscribe()
        if (progress.isShowing){
            progress.dismiss()
        }
    }

    fun attachPhoto(bitmap: Bitmap, uri: Uri) {
        askQuestionView.attachPhoto(bitmap, uri)
    }

    /**
     * With images, e.g. two URIs, the upload runs first and its result feeds the pending-question
     * request; with none, an empty list is sent. Account info is read from prefs when the post is
     * built, after any upload.
     */
    private fun postPendingQuestion(contentResolver: ContentResolver,
                                    images: List<Uri>,
                                    text: String,
                                    categoryId: String,
                                    questionPrice: Int): Observable<PendingResponse> {
        if (images.isNotEmpty()) {
            CrashHandler.log("Upload question attachments " + images.size)
            return networkProvider
                    .uploadImages(contentResolver, images)
                    .flatMap {
                        val accountInfo = prefs.accountInfo!!
                        networkProvider
                                .postPendingQuestion(text, categoryId, accountInfo.currency, it, questionPrice, null)
                    }
        }
        val accountInfo = prefs.accountInfo!!
        return networkProvider
                .postPendingQuestion(text, categoryId, accountInfo.currency, ArrayList(), questionPrice, null)
    }

    fun onTextChanged(text: String?) {
        // Example: null or "   " trims to nothing and disables the button, while " a " enables it.
        buttonSend.isEnabled = if (text != null) !text.trim()
                .isEmpty() else false
    }

    private fun onSendClicked() {
        progress.show()
        val categoryId = categoryProvider.category?.id
        // A missing category id is only logged or reported here; the method does not stop, and the
        // price request below dereferences the category with !!.
        if (categoryProvider.category != null && !categoryId.isNullOrEmpty()) {
            CrashHandler.log("Upload question in " + categoryProvider.category?.keyName + " category")
        } else {
            CrashHandler.sendError(Exception("categoryProvider.category.id is null or empty in FavoriteExperts MainController.onSendClicked()"), "category validation failed in sendQuestion")
        }

        val currentUser = prefs.currentUser
        // The stored login token is reused when present; otherwise an autologin token is requested
        // for the current user id, and either value becomes the token for the price call.
        val observable = if (TextUtils.isEmpty(currentUser?.loginToken))
            networkProvider.getAutologinToken(prefs.currentUser?.id)
        else
            Observable.just(prefs.currentUser?.loginToken)

        subscription = observable.flatMap {
            val curUser = prefs.currentUser
            networkProvider
                    .getQuestionPrice(curUser?.id, it, categoryProvider.category!!.id)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("MainController.getQuestionPrice",
                        { resp: QuestionPriceResponse ->
                            shouldShowPpqDialog = resp.Data.ShouldShowPpqDialog
                            val ppqPrice = resp.Data.LimitPrice

                            askQuestionPending(categoryProvider.category, ppqPrice)
                        },
                        {
                            // If the price request fails but a category is chosen, the flow
                            // continues with the price PriceHelper derives from the category; only
                            // without a category is the error shown.
                            val category = categoryProvider.category
                            if (category == null) {
                                onError(it)
                            } else {
                                val price = PriceHelper.getPrice(category)
                                askQuestionPending(category, price)
                            }
                        })
    }

    /**
     * The question text and attached images are read at this moment, so edits made while the price
     * request was running are included.
     */
    private fun askQuestionPending(category: Category, questionPrice: Int) {
        val contentResolver = fragment.requireActivity().contentResolver
        val images = askQuestionView.attachedImages
        val text = askQuestionView.questionText
        val categoryId = category.id

        subscription = postPendingQuestion(contentResolver, images, text, categoryId, questionPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("MainController.postPendingQuestion",
                        { response: PendingResponse -> onPendingQuestionPosted(response, questionPrice) },
                        { e: Throwable -> onError(e) })
    }

    private fun onPendingQuestionPosted(response: PendingResponse, questionPrice: Int) {
        val pendingResponseId = response.id
        this.accountInfo = prefs.accountInfo
        // An active subscription skips payment and posts the question at once. Otherwise the
        // progress dialog is dismissed here, because the payment dialog takes over and shows its
        // own progress later.
        if (accountInfo!!.isSubscriptionActive) {
            postQuestion(pendingResponseId, false, this.requestedExpertId)
        } else {
            progress.dismiss()
            showPaymentCreditCardDialog(categoryProvider.category, pendingResponseId, questionPrice)
        }
    }

    private fun showPaymentCreditCardDialog(category: Category, pendingQuestionId: String, questionPrice: Int) {
        // Stops if no account info is cached; the progress dialog was already dismissed by the
        // caller.
        if (!CrashHandler.assertCondition(accountInfo != null, "Account Info not found")) {
            return
        }
        ccPaymentForm = PaymentCreditCardFragment.newInstance(accountInfo!!, category, false, questionPrice)
        // The listener receives this dialog instance so it can dismiss it on cancel or after a
        // successful deposit.
        ccPaymentForm!!.setListener(makePaymentCreditCardViewListener(ccPaymentForm as DialogFragment, pendingQuestionId, questionPrice))
        // If the fragment no longer has an activity, the dialog is simply not shown.
        fragment.activity?.supportFragmentManager?.let {
            (ccPaymentForm as DialogFragment).show(it, "PaymentCreditCardFragment")
        }
    }

    /**
     * Re-reads account info so the cached copy includes the card just saved, then shows its number
     * in the open payment form.
     */
    private fun setPaymentSource(source: PaymentSource) {
        this.accountInfo = prefs.accountInfo
        ccPaymentForm!!.setCardNumber(source.creditCardPaymentSource.cardNumber)
    }

    fun applyScannedCCData(cc: CreditCard?) {
        // A null scan result is ignored through the early return.
        editCreditCardFragment!!.fillWithScannedCCData(cc ?: return)
    }

    internal fun onPaymentSourceCreated(creditCard: PaymentSource) {
        setPaymentSource(creditCard)
    }

    private fun onDepositPosted(pendingId: String) {
        postQuestion(pendingId, false, this.requestedExpertId)
    }

    /**
     * Opens the card editor, prefilled with the given card, whose save retries the deposit for the
     * same pending question and price.
     */
    private fun showFirstQuestionDiscountAddCCDialog(source: CreditCardPaymentSource, paymentFormDialog: DialogFragment, category: Category, pendingId: String, questionPrice: Int) {
        editCreditCardFragment = EditCreditCardFragment.newInstance(source)
        editCreditCardFragment!!.setListener(makeFirstQuestionDiscountAddCCViewListener(editCreditCardFragment!!, paymentFormDialog, category, pendingId, questionPrice))
        fragment.activity?.supportFragmentManager?.let {
            editCreditCardFragment!!.show(it, "EditCreditCardFragment")
        }
    }

    /**
     * Submit pays with no extra error handler. Choosing a card opens the editor, prefilled with
     * the first stored payment source when one exists and empty otherwise.
     */
    private fun makePaymentCreditCardViewListener(dialog: DialogFragment, pendingId: String, questionPrice: Int): IPaymentCCForm.CallbackListener {
        return object : IPaymentCCForm.CallbackListener {
            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onSubmit() {
                proceedWithPayment(dialog, pendingId, null, questionPrice)
            }

            override fun onChooseCreditCard() {
                if (accountInfo!!.paymentSourcesCount > 0) {
                    val paymentSource = accountInfo!!.paymentSources[0].creditCardPaymentSource
                    showEditCreditCardDialog(paymentSource)
                } else {
                    showEditCreditCardDialog(null)
                }
            }
        }
    }

    internal fun showEditCreditCardDialog(source: CreditCardPaymentSource?) {
        // Shows nothing once the fragment is detached; this dialog uses the parent fragment
        // manager, unlike the payment dialog, which uses the activity's.
        if (!fragment.isAdded || fragment.activity == null) {
            return
        }
        val fm = fragment.parentFragmentManager

        editCreditCardFragment = EditCreditCardFragment.newInstance(source)
        editCreditCardFragment!!.setListener(makeEditCreditCardViewListener(editCreditCardFragment!!))
        editCreditCardFragment!!.show(fm, "EditCreditCardFragment")
    }

    /**
     * An invalid form logs a failure and stays open. A valid one is saved, applied to the payment
     * form and then dismissed.
     */
    private fun makeEditCreditCardViewListener(cardView: EditCreditCardFragment): EditCreditCardFragment.CallbackListener {
        return object : EditCreditCardFragment.CallbackListener {
            override fun onCancel() {
                cardView.dismiss()
            }

            override fun onSubmit() {
                if (!cardView.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", mapOf("error" to "Not valid"))
                    return
                }
                saveCreditCard(cardView) {
                    onPaymentSourceCreated(it)
                    cardView.dismiss()
                }
            }

            override fun onCardIoClicked() {
                // Starts the card scanner activity with expiry, CVV and postal code marked as
                // required.
                val scanIntent = Intent(fragment.activity, CardScannerActivity::class.java)

                scanIntent.putExtra("io.card.payment.requireExpiry", true)
                scanIntent.putExtra("io.card.payment.requireCVV", true)
                scanIntent.putExtra("io.card.payment.requirePostalCode", true)

                // request code for the card scanner result
                fragment.startActivityForResult(scanIntent, 110)
            }
        }
    }

    /**
     * Same as the plain editor listener, except that after a successful save it retries the
     * deposit. The retry is given an error handler that can reopen this editor, so the user can
     * loop between fixing the card and paying.
     */
    private fun makeFirstQuestionDiscountAddCCViewListener(cardView: EditCreditCardFragment, paymentFormDialog: DialogFragment, category: Category, pendingId: String, questionPrice: Int): EditCreditCardFragment.CallbackListener {
        return object : EditCreditCardFragment.CallbackListener {
            override fun onCancel() {
                cardView.dismiss()
            }

            override fun onSubmit() {
                if (!cardView.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", mapOf("error" to "Not valid"))
                    return
                }
                saveCreditCard(cardView) {
                    onPaymentSourceCreated(it)
                    cardView.dismiss()
                    proceedWithPayment(paymentFormDialog, pendingId, makeFirstQuestionDiscountPaymentErrorHandler(paymentFormDialog, category, pendingId, questionPrice), questionPrice)
                }
            }

            override fun onCardIoClicked() {
                val scanIntent = Intent(fragment.activity, CardScannerActivity::class.java)

                scanIntent.putExtra("io.card.payment.requireExpiry", true)
                scanIntent.putExtra("io.card.payment.requireCVV", true)
                scanIntent.putExtra("io.card.payment.requirePostalCode", true)

                // request code for the card scanner result
                fragment.startActivityForResult(scanIntent, 110)
            }
        }
    }

    /**
     * The map step runs on the IO thread. It picks the analytics event from the count before the
     * update, e.g. a count of 0 logs add_credit_card. It then stores the new source as the only
     * one, with count 1, and the main thread calls onSuccess with it.
     */
    internal fun saveCreditCard(cardView: EditCreditCardFragment, onSuccess: Action1<PaymentSource>) {
        progress.show()
        val accountInfo = prefs.accountInfo!!
        val observable = networkProvider.setPaymentSource(accountInfo.id, cardView.toPaymentSource())
                .map {
                    val accountInfo = prefs.accountInfo!!
                    AnalyticsHandler.log(if (accountInfo.paymentSourcesCount == 0) "add_credit_card" else "edit_credit_card", mapOf("vendor" to it.creditCardPaymentSource.vendor))
                    val accountInfo1 = prefs.accountInfo
                    if (accountInfo1 != null) {
                        accountInfo1.paymentSources = listOf(it)
                        accountInfo1.paymentSourcesCount = 1
                        prefs.accountInfo = accountInfo1
                    }
                    it
                }
        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("MainController.saveCreditCard",
                        {
                            progress.dismiss()
                            onSuccess.call(it)
                        },
                        {
                            // fromException may give null for non-HTTP failures, which are logged
                            // as not_http_error; the warning is anchored to the card dialog's
                            // view.
                            val err = ApiResponseError.fromException(it)
                            err?.let {
                                AnalyticsHandler.log("save_credit_card_fail", mapOf("error_code" to it.errorCode, "error" to it.message))
                            } ?: AnalyticsHandler.log("save_credit_card_fail", mapOf("error" to "not_http_error"))
                            progress.dismiss()
                            SnackbarUtil.showWarning(cardView.view, ErrorHandler.getApiErrorMessage(err, it))
                        })
    }

    /**
     * Charges the first stored payment source, so at least one source must exist in prefs. Success
     * dismisses the payment dialog and posts the question. Failure dismisses progress, shows a
     * warning and then runs onAfterError, if any.
     */
    internal fun proceedWithPayment(dialog: DialogFragment, pendingId: String, onAfterError: Action1<Throwable>?, questionPrice: Int) {
        progress.show()
        val accountInfo = prefs.accountInfo!!
        val currency = accountInfo.currency
        val accountInfo1 = prefs.accountInfo!!
        val creditCard = accountInfo1.paymentSources[0]
        subscription = networkProvider
                .postDeposit(questionPrice, pendingId, currency, creditCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("MainController.postDeposit",
                        {
                            AnalyticsHandler.log("ask_question_ppq_succeed",
                                    mapOf("price" to questionPrice))
                            dialog.dismiss()
                            onDepositPosted(pendingId)
                        },
                        {
                        val err = ApiResponseError.fromException(it)
                            err?.let {
                                AnalyticsHandler.log("ask_question_ppq_fail", mapOf("error_code" to err.status, "error" to err.message)) } ?: AnalyticsHandler.log("ask_question_ppq_fail", mapOf("error" to "not_http_error"))
                            progress.dismiss()
                            SnackbarUtil.showWarning(fragment.view,
                                    ErrorHandler.getApiErrorMessage(err, it))
                            onAfterError?.call(it)
                        })
    }

    internal fun makeFirstQuestionDiscountPaymentErrorHandler(paymentFormDialog: DialogFragment, category: Category, pendingId: String, questionPrice: Int): Action1<Throwable> {
        return Action1<Throwable> {
            // Only RuntimeException failures reopen the card editor; any other error just leaves
            // the warning already shown.
            if (it !is RuntimeException) {
                return@Action1
            }

            // The editor is prefilled from the first cached payment source; with a count of 0 the
            // value is null and the !! below throws.
            val paySource = if (accountInfo!!.paymentSourcesCount > 0) accountInfo!!.paymentSources[0].creditCardPaymentSource else null
            showFirstQuestionDiscountAddCCDialog(paySource!!, paymentFormDialog, category, pendingId, questionPrice)
        }
    }

    /**
     * Logs the submission with the final PPQ flag and records a device event. It then clears the
     * input, resets the category only when the provider is a ChooseCategoryView, and returns home
     * with a refresh.
     */
    private fun onQuestionPosted(postedQuestionIdentity: RestIdentity) {
        AnalyticsHandler.log(
                "ask_question_submit",
                mapOf(
                        "category" to categoryProvider.category?.keyName,
                        "is_ppq" to shouldShowPpqDialog,
                        "is_for_expert" to true
                ),
                postedQuestionIdentity.id
        )
        AnalyticsHandler.logDeviceEvent(
                AnalyticsHandler.DeviceEventAction.questionPosted,
                postedQuestionIdentity.id,
                null)

        askQuestionView.clearText()
        if (categoryProvider is ChooseCategoryView) categoryProvider.setCategory(null)
        progress.dismiss()
        NavigationUtil.goHomeWithRefresh(fragment)
    }

    private fun onError(e: Throwable) {
        progress.dismiss()
        // Builds the warning from the API error when one can be parsed, passing the raw throwable
        // as well.
        val err = ApiResponseError.fromException(e)
        SnackbarUtil.showWarning(fragment.view, ErrorHandler.getApiErrorMessage(err, e))
    }

    /**
     * Both callers pass false for autocategorize and the expert id from requestedExpertId.
     */
    private fun postQuestion(pendingQuestionId: String, autocategorize: Boolean?, requestedExpertId: String?) {
        progress.show()
        subscription = networkProvider
                .postQuestion(pendingQuestionId, autocategorize, requestedExpertId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("MainController.postQuestion",
                        { onQuestionPosted(it) },
                        { onError(it) }
                )
    }

    /**
     * Gives an expert id only when the category provider also implements IProvideExpertProfile;
     * otherwise the question is posted without one.
     */
    private val requestedExpertId: String?
        get() {
            return if (categoryProvider is IProvideExpertProfile)
                categoryProvider.expertProfileId
            else
                null
        }
}
