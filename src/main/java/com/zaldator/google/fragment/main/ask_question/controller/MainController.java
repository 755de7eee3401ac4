/*
 * Runs the ask-question screen from typing through submission. Text of 20 or more characters can
 * auto-suggest a category, and a send click either offers members a connection type or submits
 * directly. Submission gets a login token, then the question price, then posts a pending question
 * (uploading images first). After that it either posts the question at once or opens a credit-card
 * dialog whose deposit then posts it. Mutable fields such as subscription, finalCategory,
 * pendingQuestionId, shouldShowPpqDialog, isPhoneCallRequest and phoneNumber carry state between
 * these async steps, so they must be set before the step that reads them.
 */
package com.zaldator.google.fragment.main.ask_question.controller;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaldator.google.R;
import com.zaldator.google.cardscan.CardScannerActivity;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment;
import com.zaldator.google.fragment.main.phonecalls.ConnectionTypeFragment;
import com.zaldator.google.model.CreditCard;
import com.zaldator.google.model.RestIdentity;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.question.PhoneCallService;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.network.response.PendingResponse;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.Categorizator;
import com.zaldator.google.util.CategoryHelper;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.PriceHelper;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.view.AskQuestionView;
import com.zaldator.google.view.RequestPhoneCallBar;
import com.zaldator.google.view.askQuestion.IProvideCategory;
import com.zaldator.google.view.askQuestion.IProvideExpertProfile;
import com.zaldator.google.view.paymentForm.EditCreditCardFragment;
import com.zaldator.google.view.paymentForm.IPaymentCCForm;
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the send listener registered with QuestionsManager on each send click, so the chat and
 * phone-call entry points at the bottom of the class start submission.
 */
public class MainController implements IQuestionSender {
    /**
     * Key of the fallback category looked up in the stored category list whenever the category
     * provider returns null.
     */
    private static final String KEY_CATEGORY_MISC = "MISCELLANEOUSEXPERTS001KEY";
    /**
     * Checked together with OUT_OF_QUESTION_ERROR in onPostQuestionError; only a response matching
     * both opens the payment dialog instead of a plain warning.
     */
    private static final int BAD_REQUEST_STATUS = 400;
    private static final int OUT_OF_QUESTION_ERROR = 122;

    private final INetworkProvider networkProvider;
    private final IPrefs prefs;
    private final IGTMManager gtmManager;
    private final QuestionsManager questionsManager;
    private final AskQuestionView askQuestionView;
    private final AskQuestionFragment fragment;
    private final IProvideCategory categoryProvider;
    private final View buttonSend;
    private final Dialog progress;
    private final Categorizator categorizator;
    private AccountInfo accountInfo;
    /**
     * Holds only the latest request of the send chain, since each step overwrites it; destroy
     * cancels whichever step is current.
     */
    private Subscription subscription;
    /**
     * Kept apart from subscription so a new categorization request can cancel the previous one
     * without touching the send chain.
     */
    private Subscription categorizatorSubscription;
    /**
     * Preference key under which the draft text is stored, not the text itself; the value under it
     * is blanked once a question is posted pending or an instant answer is accepted.
     */
    private String draftAskQuestionText = null;
    /**
     * Set from the pending response and reused by the limit-exceeded payment dialog in
     * onPostQuestionError, which has no other way to reach the pending id.
     */
    private String pendingQuestionId = null;
    private EditCreditCardFragment editCreditCardFragment;
    private IPaymentCCForm ccPaymentForm;
    private String phoneNumber = null;
    /**
     * Category resolved in sendQuestion and stored here because the price callbacks, the analytics
     * in onQuestionPosted and the phone-call request all run later and read it.
     */
    private Category finalCategory = null;
    /**
     * Decides whether a pending question goes straight to posting or first through the payment
     * dialog; the price response overwrites it, and a failed price lookup leaves the previous
     * value.
     */
    private Boolean shouldShowPpqDialog = false;
    /**
     * Set by onSendQuestion or onSendQuestionWithPhoneCallRequest before sendQuestion runs;
     * postQuestion and onQuestionPosted read it to flag the question and to request a call.
     */
    private boolean isPhoneCallRequest;

    public MainController(View rootView,
                          AskQuestionFragment handler,
                          AskQuestionView askQuestionView,
                          IProvideCategory categoryProvider,
                          INetworkProvider networkProvider,
                          IPrefs prefs,
                          IGTMManager gtmManager,
                          QuestionsManager questionsManager,
                          IJateNetworkProvider jateNetworkProvider,
                          IMySecureComProvider secureComProvider) {
        // Account info is read once here; later steps refresh it from prefs after payment or
        // posting, because the cached copy backs the payment dialogs.
        this.progress = ProgressBarHelper.create(handler.getActivity());
        this.accountInfo = prefs.getAccountInfo();
        this.categoryProvider = categoryProvider;
        this.fragment = handler;
        this.askQuestionView = askQuestionView;
        this.networkProvider = networkProvider;
        this.prefs = prefs;
        this.gtmManager = gtmManager;
        this.questionsManager = questionsManager;
        this.buttonSend = rootView.findViewById(R.id.btn_send);
        this.buttonSend.setOnClickListener(this::onSendClicked);

        askQuestionView.setOnTextChanged(this::onTextChanged);

        categorizator = new Categorizator(networkProvider, prefs);

        // Starting value before any price lookup: non-members default to the payment dialog,
        // members to direct posting.
        shouldShowPpqDialog = !accountInfo.isMember();
        // Static setup so that requestPhoneCall can later call PhoneCallService.request with these
        // providers.
        PhoneCallService.setup(networkProvider, jateNetworkProvider, secureComProvider, prefs);
    }

    /**
     * Cancels only the request stored in subscription and dismisses the progress dialog if it is
     * still shown.
     */
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void attachPhoto(@Nullable Bitmap bitmap, @Nullable Uri photoUri) {
        askQuestionView.attachPhoto(bitmap, photoUri);
    }

    public void setPaymentSource(PaymentSource paymentSource) {
        // Refreshes the cached account from prefs, where saveCreditCard has just stored the new
        // source, then shows its card number; ccPaymentForm must already have been created by
        // showPaymentCreditCardDialog.
        accountInfo = prefs.getAccountInfo();
        ccPaymentForm.setCardNumber(paymentSource.getCreditCardPaymentSource().getCardNumber());
    }

    public void setDraftKey(String key) {
        draftAskQuestionText = key;
    }

    public void applyScannedCCData(CreditCard data) {
        // Requires a credit-card dialog to have been opened first, since editCreditCardFragment is
        // only set by the two show methods.
        editCreditCardFragment.fillWithScannedCCData(data);
    }

    private Observable<PendingResponse> postPendingQuestion(
            ContentResolver contentResolver,
            List<Uri> attachedImages,
            String questionText,
            String categoryId,
            int questionPrice) {
        // With attachments, the upload result is passed on via flatMap so the question carries the
        // uploaded images; without them an empty list is sent. Currency is read fresh from prefs
        // in both branches.
        if (attachedImages.size() > 0) {
            CrashHandler.log("Upload question attachments " + attachedImages.size());

            return networkProvider.uploadImages(contentResolver, attachedImages)
                    .flatMap(
                            uploadedImages -> networkProvider.postPendingQuestion(
                                    questionText,
                                    categoryId,
                                    prefs.getAccountInfo().getCurrency(),
                                    uploadedImages,
                                    questionPrice,
                                    null));
        } else {
            return networkProvider.postPendingQuestion(
                    questionText,
                    categoryId,
                    prefs.getAccountInfo().getCurrency(),
                    new ArrayList<>(),
                    questionPrice,
                    null);
        }
    }

    public void onTextChanged(String text) {
        // Enables send only for text with a non-whitespace character, so "   " disables the button
        // but still passes the empty check below.
        buttonSend.setEnabled(text != null && !TextUtils.isEmpty(text.trim()));
        // Cleared text drops an auto-suggested category but keeps one the user picked, and resets
        // the categorizer so the next text starts fresh.
        if (text == null || TextUtils.isEmpty(text)) {
            if (!categoryProvider.isCategorySelected()) {
                categoryProvider.setCategory(null);
            }
            categorizator.reset();
            return;
        }
        // No categorization under 20 characters; for example, a 19-character text returns here and
        // leaves any earlier suggestion in place.
        if (text.length() < 20) {
            return;
        }
        // Cancels the previous request so a slow, stale suggestion cannot land after a newer one.
        if (categorizatorSubscription != null) {
            categorizatorSubscription.unsubscribe();
        }

        if (!categoryProvider.isCategorySelected()) {
            categorizatorSubscription = RxJavaExtensions.safeSubscribe(categorizator
                            .updateText(text, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    category -> {
                        // Rechecks the selection when the result arrives, so a category the user
                        // picked during the request is not overwritten.
                        if (category != null && !categoryProvider.isCategorySelected()) {
                            categoryProvider.setCategory(category);
                        }
                    },
                    error -> Log.e("CATEGORIZATOR", "Error: " + error.getMessage()),
                    "MainController.categorizator");
        }
    }

    /**
     * Resolves the category, gets a login token, fetches the price and hands off to
     * askQuestionPending; a failed price lookup falls back to a locally derived price, so it never
     * blocks submission.
     */
    private void sendQuestion() {

        progress.show();

        Category category = categoryProvider.getCategory();

        // A null category falls back to the miscellaneous category, and the case is also reported
        // as an error so it is tracked.
        if (category == null) {
            category = CategoryHelper.findByKey(
                    prefs.getCategories(),
                    KEY_CATEGORY_MISC
            );
            Exception error = new Exception("category.getId() is null or empty in "
                    + " Ask Question MainController.sendQuestion()");
            CrashHandler.sendError(error, "category validation failed in sendQuestion");
        } else {
            CrashHandler.log("Upload question in " + category.getKeyName() + " category");
        }

        Observable<String> tokenObservable;
        // Uses the stored login token when present; otherwise fetches an autologin token for the
        // current user id before asking for the price.
        if (TextUtils.isEmpty(prefs.getCurrentUser().getLoginToken()))
            tokenObservable = networkProvider.getAutologinToken(prefs.getCurrentUser().getId());
        else
            tokenObservable = Observable.just(prefs.getCurrentUser().getLoginToken());

        finalCategory = category;

        subscription = RxJavaExtensions.safeSubscribe(tokenObservable
                        .flatMap(loginToken -> networkProvider.getQuestionPrice(
                                prefs.getCurrentUser().getId(),
                                loginToken, finalCategory.getId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                questionPrice -> {
                    // The server price response decides both the payment-dialog flag and the price
                    // carried into every later step.
                    shouldShowPpqDialog = questionPrice.getData().getShouldShowPpqDialog();
                    int price = questionPrice.getData().getLimitPrice();
                    askQuestionPending(finalCategory, price);
                },
                error -> {
                    // On price failure the price comes from PriceHelper for the category, and
                    // shouldShowPpqDialog keeps its previous value.
                    int price = PriceHelper.getPrice(finalCategory);
                    askQuestionPending(finalCategory, price);
                },
                "MainController.getQuestionPrice");
    }

    /**
     * Registers this controller as the send listener, hides the keyboard, then routes members to a
     * connection-type choice and everyone else straight to sendQuestion.
     */
    private void onSendClicked(View v) {
        questionsManager.setOnSendQuestionListener(this);
        // Hides the keyboard again after 80 ms on the main thread, in addition to the member
        // branch's immediate hide.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ContextExtensionsKt.hideKeyboard(fragment);
            }
        }, 80);

        Category category = categoryProvider.getCategory();
        // Here the fallback only feeds the expert type label shown in the connection-type dialog;
        // sendQuestion resolves the category again on its own.
        if (category == null) {
            category = CategoryHelper.findByKey(
                    prefs.getCategories(),
                    KEY_CATEGORY_MISC
            );
        }

        if (accountInfo.isMember()) {
            ContextExtensionsKt.hideKeyboard(fragment);
            // Expert type defaults to "Expert" when the category has none.
            String expertType = (category.getExpertType() != null) ? category.getExpertType()
                    : "Expert";
            ConnectionTypeFragment.newInstance(expertType)
                    .show(fragment.getActivity().getSupportFragmentManager(),
                            "ConnectionTypeFragment");
        } else {
            final MainController self = this;
            AnalyticsHandler.log("phone_call_offer_skip", new HashMap<String, Object>() {{
                put("reason", "user not a member");
            }});
            self.sendQuestion();
        }
    }

    /**
     * Posts the pending question with the view's current images and text; price is passed on so
     * later posting, payment and error dialogs use the same amount.
     */
    private void askQuestionPending(Category category, int price) {
        subscription = RxJavaExtensions.safeSubscribe(postPendingQuestion(
                fragment.getActivity().getContentResolver(),
                askQuestionView.getAttachedImages(),
                askQuestionView.getQuestionText(),
                category.getId(),
                price)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                pendingQuestionResponse -> onPendingQuestionPosted(pendingQuestionResponse, price),
                this::onError,
                "MainController.askQuestionPending");
    }

    private void onPendingQuestionPosted(PendingResponse response, int price) {
        // The pending id is kept in a field for the limit-exceeded path; the draft is blanked and
        // images cleared once the server holds the question.
        pendingQuestionId = response.getId();
        prefs.setCustomString(draftAskQuestionText, "");
        askQuestionView.clearAttachedImages();
        // Refreshes cached account info before the payment dialog is built from it.
        accountInfo = prefs.getAccountInfo();
        if (!shouldShowPpqDialog) {
            // Asks the server to auto-categorize only when the provider has no category id.
            boolean autocategorize = categoryProvider.getCategoryId() == null;
            postQuestion(pendingQuestionId, autocategorize, getRequestedExpertId(), price);
        } else {
            // The progress dialog is dismissed because the payment dialog now takes over;
            // limit-exceeded is false since this is the normal pay-per-question path.
            progress.dismiss();
            Category category = categoryProvider.getCategory();
            if (category == null) {
                category = CategoryHelper.findByKey(
                        prefs.getCategories(),
                        KEY_CATEGORY_MISC
                );
            }
            showPaymentCreditCardDialog(category, pendingQuestionId, false, price);
        }
    }

    private void onPaymentSourceCreated(PaymentSource paymentSource) {
        setPaymentSource(paymentSource);
    }

    /**
     * Called after a successful deposit; unlike onPendingQuestionPosted, it always posts with
     * auto-categorization off.
     */
    private void onDepositPosted(String questionId, int price) {
        postQuestion(questionId, false, getRequestedExpertId(), price);
    }

    /**
     * Logs the submission, then either hands off to requestPhoneCall, which does its own cleanup
     * and navigation, or clears the screen and goes home.
     */
    private void onQuestionPosted(RestIdentity questionID) {
        final MainController self = this;
        AnalyticsHandler.log("ask_question_submit", new HashMap<String, Object>() {{
            put("category", finalCategory.getKeyName());
            put("is_ppq", self.shouldShowPpqDialog);
        }}, questionID.getId());

        AnalyticsHandler.logDeviceEvent(
                AnalyticsHandler.DeviceEventAction.questionPosted,
                questionID.getId(),
                null);

        // A call is requested only when all three hold; otherwise the question stays a chat
        // question even if a call was asked for.
        if (isPhoneCallRequest && phoneNumber != null && finalCategory != null)
            requestPhoneCall(questionID.getId(), finalCategory.getId(), phoneNumber);
        else {
            askQuestionView.clearText();
            NavigationUtil.goHomeWithRefresh(fragment);
            progress.dismiss();
            categoryProvider.setCategory(null);
        }
    }

    private void onError(Throwable throwable) {
        progress.dismiss();
        // fromException may yield null for non-HTTP failures; getApiErrorMessage receives both the
        // parsed error and the throwable.
        ApiResponseError error = ApiResponseError.fromException(throwable);
        SnackbarUtil.showWarning(
                fragment.getView(),
                ErrorHandler.getApiErrorMessage(error, throwable));
    }

    private void onPostQuestionError(Throwable throwable, int price) {
        progress.dismiss();
        ApiResponseError error = ApiResponseError.fromException(throwable);
        // Status 400 with error code 122 means the free-question limit is exceeded and payment is
        // offered; status 400 with any other code, or any other status, only shows a warning.
        if (error != null && error.getStatus() == BAD_REQUEST_STATUS
                && error.getErrorCode() == OUT_OF_QUESTION_ERROR) {
            CrashHandler.log("Questions limit exceed, offer payment");
            Category category = categoryProvider.getCategory();
            if (category == null) {
                category = CategoryHelper.findByKey(
                        prefs.getCategories(),
                        KEY_CATEGORY_MISC
                );
            }
            // Reuses the pending id saved in onPendingQuestionPosted and flags the dialog as
            // limit-exceeded.
            showPaymentCreditCardDialog(category, pendingQuestionId, true, price);
        } else {
            SnackbarUtil.showWarning(
                    fragment.getView(),
                    ErrorHandler.getApiErrorMessage(error, throwable)
            );
        }
    }

    private void showPaymentCreditCardDialog(
            Category category,
            String pendingQuestionId,
            Boolean isQuestionLimitExceeded,
            int price) {

        // Returns without a dialog when account info is missing, since the form is built from it.
        if (!CrashHandler.assertCondition(accountInfo != null, "Account Info not found")) {
            return;
        }
        // The form is kept in ccPaymentForm so setPaymentSource can update its card number later;
        // the cast to DialogFragment needs the returned form to be one.
        ccPaymentForm = PaymentCreditCardFragment.Companion.newInstance(
                accountInfo, category, isQuestionLimitExceeded, price);
        ccPaymentForm.setListener(makePaymentCreditCardViewListener(
                (DialogFragment) ccPaymentForm,
                pendingQuestionId,
                price));
        ((DialogFragment) ccPaymentForm)
                .show(fragment.getActivity().getSupportFragmentManager(),
                        "PaymentCreditCardFragment");
    }

    private void showEditCreditCardDialog(@Nullable CreditCardPaymentSource creditCard) {
        // Stored in editCreditCardFragment so applyScannedCCData can fill this dialog with scanned
        // card data.
        editCreditCardFragment = EditCreditCardFragment.Companion.newInstance(creditCard);
        editCreditCardFragment.setListener(makeEditCreditCardViewListener(
                editCreditCardFragment));
        editCreditCardFragment.show(fragment.getActivity().getSupportFragmentManager(),
                "EditCreditCardFragment");
    }

    private void showFirstQuestionDiscountAddCCDialog(
            @Nullable CreditCardPaymentSource creditCard,
            DialogFragment paymentCreditCardFragment,
            Category category,
            String questionId,
            int price) {
        // Same dialog as showEditCreditCardDialog, but its listener continues into payment once
        // the card is saved.
        editCreditCardFragment = EditCreditCardFragment.Companion.newInstance(creditCard);
        editCreditCardFragment.setListener(makeFirstQuestionDiscountAddCCViewListener(
                editCreditCardFragment, paymentCreditCardFragment, category, questionId, price));
        editCreditCardFragment.show(fragment.getActivity().getSupportFragmentManager(),
                "EditCreditCardFragment");
    }

    /**
     * Shows progress and posts the pending question; failures go to onPostQuestionError with the
     * price so a limit dialog shows the same amount.
     */
    private void postQuestion(String questionId, Boolean isAutocategorize, String requestedExpertId, int price) {
        progress.show();
        subscription = RxJavaExtensions.safeSubscribe(networkProvider
                        .postQuestion(questionId, isAutocategorize, requestedExpertId,
                                this.isPhoneCallRequest ? true : null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                this::onQuestionPosted,
                throwable -> {
                    onPostQuestionError(throwable, price);
                },
                "MainController.postQuestion");
    }

    // region Payment Credit Card View listener

    private IPaymentCCForm.CallbackListener makePaymentCreditCardViewListener(
            final DialogFragment dialog,
            final String questionId,
            final int price) {
        return new IPaymentCCForm.CallbackListener() {
            @Override
            public void onCancel() {
                AnalyticsHandler.log("ask_question_ppq_cancel");
                dialog.dismiss();
            }

            @Override
            public void onSubmit() {
                // Pays with the first stored payment source and no after-error handler, so a
                // failed deposit only shows a warning and keeps the dialog open.
                proceedWithPayment(dialog, questionId, null, price);
            }

            @Override
            public void onChooseCreditCard() {
                // Prefills the card editor with the first cached payment source if there is one,
                // otherwise opens it empty.
                if (accountInfo.getPaymentSourcesCount() > 0) {
                    showEditCreditCardDialog(accountInfo.getPaymentSources().get(0)
                            .getCreditCardPaymentSource());
                } else {
                    showEditCreditCardDialog(null);
                }
            }
        };
    }

    private EditCreditCardFragment.CallbackListener makeEditCreditCardViewListener(
            final EditCreditCardFragment view
    ) {
        return new EditCreditCardFragment.CallbackListener() {
            @Override
            public void onCancel() {
                view.dismiss();
            }

            @Override
            public void onSubmit() {
                // Invalid input is only logged, and the dialog stays open for correction.
                if (!view.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                        put("error", "Not valid");
                    }});
                    return;
                }
                // After saving, updates the cached account and the payment form's card number,
                // then closes the editor.
                saveCreditCard(view, paymentSource -> {
                    onPaymentSourceCreated(paymentSource);
                    view.dismiss();
                });
            }

            @Override
            public void onCardIoClicked() {
                // Started from the fragment with request code 110, so the scan result returns to
                // the fragment's activity-result handling.
                Intent scanIntent = new Intent(
                        fragment.getActivity(),
                        CardScannerActivity.class);

                // These extras ask the scanner to also require expiry, CVV and postal code.
                scanIntent.putExtra("io.card.payment.requireExpiry", true);
                scanIntent.putExtra("io.card.payment.requireCVV", true);
                scanIntent.putExtra("io.card.payment.requirePostalCode", true);

                fragment.startActivityForResult(scanIntent, 110);
            }
        };
    }

    private EditCreditCardFragment.CallbackListener makeFirstQuestionDiscountAddCCViewListener(
            final EditCreditCardFragment view,
            final DialogFragment paymentCreditCardFragment,
            final Category category,
            final String questionId,
            final int price
    ) {
        // Like the plain edit listener, but a saved card immediately triggers the deposit, with an
        // error handler that can reopen this card dialog.
        return new EditCreditCardFragment.CallbackListener() {
            @Override
            public void onCancel() {
                view.dismiss();
            }

            @Override
            public void onSubmit() {
                if (!view.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                        put("error", "Not valid");
                    }});
                    return;
                }
                saveCreditCard(view, paymentSource -> {
                    onPaymentSourceCreated(paymentSource);
                    view.dismiss();
                    // Pays from the original payment dialog, which proceedWithPayment dismisses
                    // once the deposit succeeds.
                    proceedWithPayment(paymentCreditCardFragment,
                            questionId,
                            makeFirstQuestionDiscountPaymentErrorHandler(
                                    paymentCreditCardFragment,
                                    category,
                                    questionId,
                                    price),
                            price);
                });
            }

            @Override
            public void onCardIoClicked() {
                Intent scanIntent = new Intent(
                        fragment.getActivity(),
                        CardScannerActivity.class);

                scanIntent.putExtra("io.card.payment.requireExpiry", true);
                scanIntent.putExtra("io.card.payment.requireCVV", true);
                scanIntent.putExtra("io.card.payment.requirePostalCode", true);

                fragment.startActivityForResult(scanIntent, 110);
            }
        };
    }

    // endregion

    private String getRequestedExpertId() {
        // Gives an expert id only when the category provider also provides an expert profile;
        // otherwise null is sent.
        if (categoryProvider instanceof IProvideExpertProfile) {
            return ((IProvideExpertProfile) categoryProvider).getExpertProfileId();
        }
        return null;
    }

    /**
     * Saves the card on the server, mirrors it into the stored account, then runs onSuccess on the
     * main thread; errors show on the edit dialog's own view so it stays open.
     */
    private void saveCreditCard(
            EditCreditCardFragment view,
            Action1<PaymentSource> onSuccess) {

        progress.show();

        subscription = RxJavaExtensions.safeSubscribe(networkProvider
                        .setPaymentSource(
                                prefs.getAccountInfo().getId(),
                                view.toPaymentSource())
                        .map(paymentSource -> {
                            // The event is chosen before the count is overwritten below: 0 stored
                            // sources logs add_credit_card, 1 or more logs edit_credit_card.
                            String event = (prefs.getAccountInfo().getPaymentSourcesCount() == 0)
                                    ? "add_credit_card"
                                    : "edit_credit_card";
                            AnalyticsHandler.log(event, new HashMap<String, Object>() {{
                                put("vendor",
                                        paymentSource.getCreditCardPaymentSource().getVendor());
                            }});
                            final AccountInfo info = prefs.getAccountInfo();
                            // Replaces all stored sources with just the new one and sets the count
                            // to 1, so later get(0) calls in proceedWithPayment pick up this card.
                            info.setPaymentSources(Collections.singletonList(paymentSource));
                            info.setPaymentSourcesCount(1);
                            prefs.setAccountInfo(info);
                            return paymentSource;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                paymentSource -> {
                    progress.dismiss();
                    onSuccess.call(paymentSource);
                },
                throwable -> {
                    ApiResponseError error = ApiResponseError.fromException(throwable);
                    // Non-HTTP failures yield a null parsed error and are logged as
                    // not_http_error.
                    if (error != null) {
                        AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                            put("error_code", error.getErrorCode());
                            put("error", error.getMessage());
                        }});
                    } else {
                        AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                            put("error", "not_http_error");
                        }});
                    }
                    progress.dismiss();
                    SnackbarUtil.showWarning(
                            view.getView(),
                            ErrorHandler.getApiErrorMessage(error, throwable));
                },
                "MainController.saveCreditCard");
    }

    /**
     * Posts deposit and submits question if deposit successfully posted.
     */
    private void proceedWithPayment(
            final DialogFragment dialog,
            final String questionId,
            @Nullable Action1<Throwable> onAfterError,
            int price) {
        // The deposit uses the first payment source in prefs, so a saved card must exist there
        // before this runs.
        progress.show();

        subscription = RxJavaExtensions.safeSubscribe(networkProvider
                        .postDeposit(price,
                                questionId,
                                prefs.getAccountInfo().getCurrency(),
                                prefs.getAccountInfo().getPaymentSources().get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                depositResponse -> {
                    AnalyticsHandler.log("ask_question_ppq_succeed", new HashMap<String, Object>() {{
                        put("price", price);
                    }});
                    // The payment dialog closes only on success; posting then reuses the same
                    // question id and price.
                    dialog.dismiss();
                    onDepositPosted(questionId, price);
                },
                throwable -> {
                    ApiResponseError error = ApiResponseError.fromException(throwable);
                    if (error != null) {
                        AnalyticsHandler.log("ask_question_ppq_fail", new HashMap<String, Object>() {{
                            put("error_code", error.getStatus());
                            put("error", error.getMessage());
                        }});
                    } else {
                        AnalyticsHandler.log("ask_question_ppq_fail", new HashMap<String, Object>() {{
                            put("error", "not_http_error");
                        }});
                    }
                    progress.dismiss();
                    SnackbarUtil.showWarning(
                            fragment.getView(),
                            ErrorHandler.getApiErrorMessage(error, throwable));
                    // Runs after the warning, so callers can add recovery steps such as reopening
                    // the card editor.
                    if (onAfterError != null) {
                        onAfterError.call(throwable);
                    }
                },
                "MainController.proceedWithPayment");
    }

    private Action1<Throwable> makeFirstQuestionDiscountPaymentErrorHandler(
            final DialogFragment paymentFormDialog,
            final Category category,
            final String questionId,
            final int price) {
        // Only RuntimeException failures reopen the card editor; others end with the warning
        // already shown.
        return throwable -> {
            if (!(throwable instanceof RuntimeException)) {
                return;
            }
            CreditCardPaymentSource source = null;
            // Prefills the editor from the cached account's first source when one exists.
            if (accountInfo.getPaymentSourcesCount() > 0) {
                source = accountInfo.getPaymentSources().get(0).getCreditCardPaymentSource();
            }

            showFirstQuestionDiscountAddCCDialog(
            source, paymentFormDialog, category, questionId, price);
        };
    }

    /**
     * Requests a call for an already posted question; both success and failure clear the screen,
     * reset the category and go home, since the question exists either way.
     */
    private void requestPhoneCall(String questionId, String categoryId, String phoneNumber) {
        progress.show();
        RxJavaExtensions.safeSubscribe(
                Objects.requireNonNull(PhoneCallService.request(
                                questionId,
                                categoryId,
                                null,
                                phoneNumber)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                request -> {
                    CrashHandler.log("Request phone call to "
                            + (phoneNumber != null ? "number" : "voip"));
                    askQuestionView.clearText();
                    NavigationUtil.goHomeWithRefresh(fragment);
                    progress.dismiss();
                    categoryProvider.setCategory(null);
                },
                error -> {
                    progress.dismiss();
                    AnalyticsHandler.log("phone_call_request_fail");
                    // On failure the user only gets a warning; no call is retried and the posted
                    // question is left as is.
                    SnackbarUtil.showWarning(fragment.getView(), fragment.getString(R.string.phone_call_request_failed_posted_as_chat));
                    askQuestionView.clearText();
                    NavigationUtil.goHomeWithRefresh(fragment);
                    categoryProvider.setCategory(null);
                },
                "MainController.requestPhoneCall");
    }

    @Override
    public void onSendQuestion() {
        // The chat path clears the phone flag before submission, so an earlier phone request does
        // not carry over.
        isPhoneCallRequest = false;
        sendQuestion();
    }

    @Override
    public void onSendQuestionWithPhoneCallRequest(Dialog parent) {
        isPhoneCallRequest = true;
        // Closes the connection-type dialog and collects a number first; submission starts only
        // when the number is chosen.
        parent.dismiss();

        RequestPhoneCallBar dialog = new RequestPhoneCallBar(fragment, prefs, networkProvider);
        dialog.setListener(phoneNumber -> {
            MainController self = this;
            // The number is stored before sendQuestion so onQuestionPosted can find it once
            // posting completes.
            self.phoneNumber = phoneNumber;
            self.sendQuestion();
        });
        dialog.show();
    }

    @Override
    public void onInstantAnswerAccepted() {
        // Clears the text and category and blanks the stored draft; the draft is skipped when no
        // key was set.
        if (askQuestionView != null) {
            askQuestionView.clearText();
        }
        if (categoryProvider != null) {
            categoryProvider.setCategory(null);
        }
        if (prefs != null && draftAskQuestionText != null) {
            prefs.setCustomString(draftAskQuestionText, "");
        }
    }
}
