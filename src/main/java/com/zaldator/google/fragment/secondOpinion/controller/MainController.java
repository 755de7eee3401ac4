/*
 * Drives the second-opinion question screen, from typing the text through optional card payment to
 * posting the question. The send button is enabled only while the text is not blank. A click
 * resolves a login token and fetches the price for the chosen category, falling back to a locally
 * computed price. It then posts a pending question, uploading any attached images first, and
 * either posts it at once or first collects a card and charges a deposit through dialogs. One
 * progress dialog and one `subscription` field are shared by every step, and the owner must call
 * destroy() when the screen goes away.
 */
package com.zaldator.google.fragment.secondOpinion.controller;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zaldator.google.R;
import com.zaldator.google.cardscan.CardScannerActivity;
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment;
import com.zaldator.google.model.CreditCard;
import com.zaldator.google.model.RestIdentity;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.network.response.DepositResponse;
import com.zaldator.google.network.response.PendingResponse;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.PriceHelper;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.view.AskQuestionView;
import com.zaldator.google.view.ChooseCategoryView;
import com.zaldator.google.view.askQuestion.IProvideCategory;
import com.zaldator.google.view.askQuestion.IProvideExpertProfile;
import com.zaldator.google.view.paymentForm.EditCreditCardFragment;
import com.zaldator.google.view.paymentForm.IPaymentCCForm;
import com.zaldator.google.view.paymentForm.PaymentCreditCardFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainController {
    private final AskQuestionView askQuestionView;
    private final IProvideCategory categoryProvider;
    private final INetworkProvider networkProvider;
    private final SecondOpinionFragment fragment;
    /**
     * Shared by every network step: each chain shows it before starting and dismisses it on both
     * success and error, so a new path must do the same or the spinner stays up.
     */
    private final Dialog progress;
    private final View buttonSend;
    private final IPrefs prefs;
    private final Question question;
    /**
     * Compared with the current text on send to log an edit event; while it is null, no edit event
     * is ever logged.
     */
    public String originalText;
    private final String draftAskQuestionText = null;
    /**
     * Holds only the most recent chain. Each step overwrites it without unsubscribing the previous
     * one, so destroy() cancels just the latest.
     */
    private Subscription subscription;
    /**
     * Starts as true for non-members, is then overwritten by the server's price response, and
     * decides after the pending post whether the payment dialog is shown.
     */
    private Boolean shouldShowPpqDialog = false;
    /**
     * Cached copy of the account from prefs, refreshed after the pending post and after a card is
     * saved; the payment listeners read card sources from it.
     */
    private AccountInfo accountInfo;
    /**
     * Set only when the payment dialog is shown; setPaymentSource() dereferences it, so it must
     * not run before that dialog exists.
     */
    private IPaymentCCForm ccPaymentForm;
    /**
     * The most recently shown card-edit dialog, the target for scanned card data in
     * applyScannedCCData().
     */
    private EditCreditCardFragment editCreditCardFragment;

    /**
     * Reads the account from prefs first and calls isMember() on it, so prefs must already hold
     * account info. The button's enabled state is not set here; it changes only on the first text
     * change.
     */
    public MainController(View rootView, SecondOpinionFragment fragment, AskQuestionView askQuestionView, IProvideCategory categoryProvider, INetworkProvider networkProvider, IPrefs prefs, Question question) {
        progress = ProgressBarHelper.create(fragment.getActivity());

        this.accountInfo = prefs.getAccountInfo();

        this.categoryProvider = categoryProvider;
        this.askQuestionView = askQuestionView;

        this.fragment = fragment;
        this.networkProvider = networkProvider;
        this.prefs = prefs;
        this.question = question;

        this.buttonSend = rootView.findViewById(R.id.btn_send);
        buttonSend.setOnClickListener(this::onSendClicked);
        askQuestionView.setOnTextChanged(this::onTextChanged);
        this.shouldShowPpqDialog = !accountInfo.isMember();

    }

    /**
     * Cancels the latest chain so its callbacks do not touch views that are being torn down, then
     * hides the spinner if it is still visible.
     */
    public void destroy() {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void attachPhoto(Bitmap photo, Uri uri) {
        askQuestionView.attachPhoto(photo, uri);
    }

    /**
     * With images, uploads them first and feeds the returned attachment ids into the pending post
     * through flatMap, so two images give one upload call and then one post. Without images, it
     * posts with an empty id list. Currency is read from prefs at subscription build time, and the
     * original question's id links the new question to it.
     */
    private Observable<PendingResponse> postPendingQuestion(ContentResolver cr, List<Uri> attachedImageUris, String questionText, String categoryId, int questionPrice) {
        if (attachedImageUris.size() > 0) {
            CrashHandler.log("Upload question attachments " + attachedImageUris.size());
            return networkProvider.uploadImages(cr, attachedImageUris)
                    .flatMap(attachmentIds -> networkProvider.postPendingSecondOpinionQuestion(questionText, categoryId, prefs.getAccountInfo().getCurrency(), attachmentIds, questionPrice, question.getQuestionId()));
        } else {
            return networkProvider.postPendingSecondOpinionQuestion(questionText, categoryId, prefs.getAccountInfo().getCurrency(), new ArrayList<>(), questionPrice, question.getQuestionId());
        }
    }

    /**
     * Trimming makes whitespace-only text such as "   " count as empty, which keeps the button
     * disabled.
     */
    public void onTextChanged(String text) {
        buttonSend.setEnabled(
                text != null && !TextUtils.isEmpty(text.trim())
        );
    }

    /**
     * Order matters: the spinner shows first, the edit and category are logged, a token source is
     * chosen, the category is checked, and only then is the price requested. A failed price lookup
     * does not stop the flow; it continues with PriceHelper's price and leaves shouldShowPpqDialog
     * at its previous value.
     */
    private void onSendClicked(View view) {
        progress.show();
        if (askQuestionView != null && originalText != null && !originalText.equals(askQuestionView.getQuestionText())) {
            AnalyticsHandler.log("second_opinion_text_change", null, question.getQuestionId());
        }

        // A missing category is reported here; the flow stops below before any request is made.
        if (categoryProvider.getCategory() != null && categoryProvider.getCategory().getKeyName() != null) {
            CrashHandler.log("Upload question in " + categoryProvider.getCategory().getKeyName() + " category");
        } else {
            CrashHandler.log("Upload question : category is null");
            CrashHandler.sendError(new Exception("category.getId() is null or empty in  SecondOpinion MainController.sendQuestion()"), "category validation failed in sendQuestion");
        }

        // Reuses the stored login token when it is non-empty; otherwise asks the server for an
        // autologin token for the current user id.
        Observable<String> getToken = TextUtils.isEmpty(prefs.getCurrentUser().getLoginToken()) ?
                networkProvider.getAutologinToken(prefs.getCurrentUser().getId()) :
                Observable.just(prefs.getCurrentUser().getLoginToken());

        final Category category = categoryProvider.getCategory();
        // A null category ends the flow here with the spinner dismissed and nothing subscribed.
        if (category == null) {
            progress.dismiss();
            return;
        }

        // Runs the token and price calls on the IO scheduler and delivers results on the main
        // thread, as every chain in this class does.
        subscription = RxJavaExtensions.safeSubscribe(
                getToken.flatMap(
                        token -> networkProvider.getQuestionPrice(prefs.getCurrentUser().getId(), token, category.getId())
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                questionPrice -> {
                    // The server's flag replaces the membership-based starting value, and the
                    // returned limit price becomes the amount used for the pending question and
                    // any deposit.
                    this.shouldShowPpqDialog = questionPrice.getData().getShouldShowPpqDialog();
                    askQuestionPending(category, questionPrice.getData().getLimitPrice());
                }, e -> askQuestionPending(category, PriceHelper.getPrice(category)),
                "MainController.getQuestionPrice");
    }

    /**
     * Reads the attachments and text at this moment rather than at click time. The price passes
     * through to the success handler so the payment step charges the same amount.
     */
    private void askQuestionPending(Category category, int questionPrice) {
        subscription = RxJavaExtensions.safeSubscribe(
                postPendingQuestion(
                        fragment.getActivity().getContentResolver(),
                        askQuestionView.getAttachedImages(),
                        askQuestionView.getQuestionText(),
                        category.getId(),
                        questionPrice
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                r -> onPendingQuestionPosted(r, questionPrice),
                this::onError,
                "MainController.postPendingQuestion");
    }

    /**
     * Refreshes the cached account so the payment dialog sees current card sources. On the payment
     * path, the spinner is dismissed because the dialog takes over. On the direct path,
     * postQuestion() shows the spinner again.
     */
    private void onPendingQuestionPosted(PendingResponse response, int questionPrice) {
        final String pendingQuestionId = response.getId();
        prefs.setCustomString(draftAskQuestionText, "");

        accountInfo = prefs.getAccountInfo();

        if (shouldShowPpqDialog) {
            progress.dismiss();
            showPaymentCreditCardDialog(categoryProvider.getCategory(), pendingQuestionId, questionPrice);
        } else {
            postQuestion(pendingQuestionId, false, getRequestedExpertId());
        }
    }

    /**
     * If the account is missing, assertCondition() fails and nothing is shown; the spinner is
     * already dismissed, so the screen stays usable. The form is cast to DialogFragment both for
     * its listener and to show it, so the factory must return one.
     */
    private void showPaymentCreditCardDialog(Category category, String pendingQuestionId, int questionPrice) {
        if (!CrashHandler.assertCondition(accountInfo != null, "Account Info not found")) {
            return;
        }
        ccPaymentForm = PaymentCreditCardFragment.Companion.newInstance(accountInfo, category, false, questionPrice);
        ccPaymentForm.setListener(
                makePaymentCreditCardViewListener(
                        (DialogFragment) ccPaymentForm, pendingQuestionId, questionPrice
                )
        );
        ((DialogFragment) ccPaymentForm).show(fragment.getActivity().getSupportFragmentManager(), "PaymentCreditCardFragment");
    }

    /**
     * Reads the category's key name for analytics, so the provider must still hold a category
     * here. Only ChooseCategoryView providers have their category reset, after the text is
     * cleared. The spinner is dismissed before navigating home with a refresh.
     */
    private void onQuestionPosted(RestIdentity postedQuestionIdentity) {
        AnalyticsHandler.log("ask_question_submit", new HashMap<String, Object>() {{
            put("category", categoryProvider.getCategory().getKeyName());
            put("is_ppq", shouldShowPpqDialog);
            put("is_second_opinion", true);
        }}, postedQuestionIdentity.getId());
        AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.questionPosted, postedQuestionIdentity.getId(), null);
        askQuestionView.clearText();
        if (categoryProvider instanceof ChooseCategoryView) {
            categoryProvider.setCategory(null);
        }

        progress.dismiss();

        NavigationUtil.goHomeWithRefresh(fragment);
    }

    /**
     * Converts the throwable to an API error and passes both to ErrorHandler, so a message is
     * built even when the error is not an API response.
     */
    private void onError(Throwable error) {
        progress.dismiss();
        ApiResponseError apiError = ApiResponseError.fromException(error);
        SnackbarUtil.showWarning(
                fragment.getView(),
                ErrorHandler.getApiErrorMessage(apiError, error)
        );
    }

    /**
     * Both callers pass false for auto-categorizing, and the requested expert id may be null. The
     * original question's id marks this as a second opinion on it.
     */
    private void postQuestion(String pendingQuestionId, Boolean autoCategorize, String requestedExpertId) {
        progress.show();
        subscription = RxJavaExtensions.safeSubscribe(
                networkProvider.postQuestionAsSecondOpinionQuestion(pendingQuestionId, autoCategorize, requestedExpertId, null, question.getQuestionId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                this::onQuestionPosted,
                this::onError,
                "MainController.postQuestion");
    }

    /**
     * Only a provider that also implements IProvideExpertProfile can name an expert; any other
     * provider yields null.
     */
    private String getRequestedExpertId() {
        String requestedExpertId = null;
        if (categoryProvider instanceof IProvideExpertProfile) {
            requestedExpertId = ((IProvideExpertProfile) categoryProvider).getExpertProfileId();
        }
        return requestedExpertId;
    }

    /**
     * Reloads the account from prefs before updating the payment form's card number from the new
     * source's card.
     */
    public void setPaymentSource(PaymentSource source) {
        accountInfo = prefs.getAccountInfo();
        ccPaymentForm.setCardNumber(source.getCreditCardPaymentSource().getCardNumber());
    }

    /**
     * Forwards scanned card data to the last card-edit dialog, so a scan result must arrive after
     * such a dialog has been shown.
     */
    public void applyScannedCCData(CreditCard creditCard) {
        editCreditCardFragment.fillWithScannedCCData(creditCard);
    }

    private void onPaymentSourceCreated(PaymentSource paymentSource) {
        setPaymentSource(paymentSource);
    }

    /**
     * The deposit response is not inspected; a successful deposit alone triggers the final post.
     */
    private void onDepositPosted(DepositResponse depositResponse, String pendingQuestionId) {
        postQuestion(pendingQuestionId, false, getRequestedExpertId());
    }

    /**
     * Unlike showEditCreditCardDialog(), its listener goes straight on to payment after the card
     * is saved and can reopen this dialog when that payment fails.
     */
    private void showFirstQuestionDiscountAddCCDialog(CreditCardPaymentSource creditCardPaymentSource, DialogFragment paymentFormDialog, Category category, String pendingQuestionId, int questionPrice) {
        if (!CrashHandler.assertCondition(creditCardPaymentSource != null, "CreditCardPaymentSource  not found")) {
            return;
        }
        final EditCreditCardFragment editCreditCardFragment = EditCreditCardFragment.Companion.newInstance(creditCardPaymentSource);
        this.editCreditCardFragment = editCreditCardFragment;
        editCreditCardFragment.setListener(
                makeFirstQuestionDiscountAddCCViewListener(
                        editCreditCardFragment,
                        paymentFormDialog,
                        category,
                        pendingQuestionId,
                        questionPrice
                )
        );
        editCreditCardFragment.show(fragment.getActivity().getSupportFragmentManager(), "EditCreditCardFragment");
    }

    /**
     * Submit charges the deposit with no after-error handler, so a failed charge leaves the
     * payment dialog open. Choosing a card opens the edit dialog for the account's card.
     */
    private IPaymentCCForm.CallbackListener makePaymentCreditCardViewListener(DialogFragment paymentCreditCardDialog, String pendingQuestionId, int questionPrice) {
        return new IPaymentCCForm.CallbackListener() {

            @Override
            public void onCancel() {
                paymentCreditCardDialog.dismiss();
            }

            @Override
            public void onSubmit() {
                proceedWithPayment(paymentCreditCardDialog, pendingQuestionId, null, questionPrice);
            }

            @Override
            public void onChooseCreditCard() {
                // Uses the cached account: when it reports at least one source, the first source's
                // card prefills the dialog; when the count is zero, the dialog opens blank.
                if (accountInfo.getPaymentSourcesCount() > 0) {
                    showEditCreditCardDialog(accountInfo.getPaymentSources().get(0).getCreditCardPaymentSource());
                } else {
                    showEditCreditCardDialog(null);
                }
            }
        };
    }

    private void showEditCreditCardDialog(CreditCardPaymentSource creditCardPaymentSource) {
        final EditCreditCardFragment editCreditCardFragment = EditCreditCardFragment.Companion.newInstance(creditCardPaymentSource);
        this.editCreditCardFragment = editCreditCardFragment;
        editCreditCardFragment.setListener(makeEditCreditCardViewListener(editCreditCardFragment));
        editCreditCardFragment.show(fragment.getActivity().getSupportFragmentManager(), "EditCreditCardFragment");
    }

    /**
     * Invalid input logs a failure and leaves the dialog open. A valid card is saved, pushed into
     * the payment form, and the dialog closes.
     */
    private EditCreditCardFragment.CallbackListener makeEditCreditCardViewListener(EditCreditCardFragment editCreditCardFragment) {
        return new EditCreditCardFragment.CallbackListener() {
            @Override
            public void onCancel() {
                editCreditCardFragment.dismiss();
            }

            @Override
            public void onSubmit() {
                if (!editCreditCardFragment.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                        put("error", "Not valid");
                    }});
                    return;
                }

                saveCreditCard(editCreditCardFragment, (source) -> {
                    onPaymentSourceCreated(source);
                    editCreditCardFragment.dismiss();
                });
            }

            @Override
            public void onCardIoClicked() {
                // The extras ask the scanner to also collect expiry, CVV and postal code.
                Intent intent = new Intent(fragment.getActivity(), CardScannerActivity.class);
                intent.putExtra("io.card.payment.requireExpiry", true);
                intent.putExtra("io.card.payment.requireCVV", true);
                intent.putExtra("io.card.payment.requirePostalCode", true);

                // 110 is the request code for the card scan result
                fragment.startActivityForResult(intent, 110);
            }
        };
    }

    /**
     * After a successful save, closes this dialog and charges the deposit at once. Its error
     * handler may reopen a fresh copy of this dialog for another card.
     */
    private EditCreditCardFragment.CallbackListener makeFirstQuestionDiscountAddCCViewListener(EditCreditCardFragment editCreditCardFragment, DialogFragment paymentFromDialog, Category category, String pendingQuestionId, int questionPrice) {
        return new EditCreditCardFragment.CallbackListener() {
            @Override
            public void onCancel() {
                editCreditCardFragment.dismiss();
            }

            @Override
            public void onSubmit() {
                if (!editCreditCardFragment.isValid()) {
                    AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                        put("error", "Not valid");
                    }});
                    return;
                }
                saveCreditCard(editCreditCardFragment, (source) -> {
                    onPaymentSourceCreated(source);
                    editCreditCardFragment.dismiss();
                    proceedWithPayment(paymentFromDialog, pendingQuestionId, makeFirstQuestionDiscountPaymentErrorHandler(paymentFromDialog, category, pendingQuestionId, questionPrice), questionPrice);
                });
            }

            @Override
            public void onCardIoClicked() {
                Intent intent = new Intent(fragment.getActivity(), CardScannerActivity.class);
                intent.putExtra("io.card.payment.requireExpiry", true);
                intent.putExtra("io.card.payment.requireCVV", true);
                intent.putExtra("io.card.payment.requirePostalCode", true);

                // 110 is the request code for the card scan result
                fragment.startActivityForResult(intent, 110);
            }
        };
    }

    /**
     * The map step runs on the IO scheduler: it logs the save, replaces the stored sources, and
     * persists the account before the main-thread callback dismisses the spinner and runs
     * onSuccess. Failures are logged with the API error code, or as "not_http_error", and the
     * warning appears on the card dialog's own view, which stays open.
     */
    private void saveCreditCard(EditCreditCardFragment editCreditCardFragment, Action1<PaymentSource> onSuccess) {
        progress.show();

        subscription = RxJavaExtensions.safeSubscribe(
                networkProvider.setPaymentSource(prefs.getAccountInfo().getId(), editCreditCardFragment.toPaymentSource())
                        .map(source -> {
                            // The count is read before it is overwritten below, so saving the
                            // first card logs "add_credit_card" and any later save logs
                            // "edit_credit_card".
                            AnalyticsHandler.log(
                                    prefs.getAccountInfo().getPaymentSourcesCount() == 0 ? "add_credit_card" : "edit_credit_card",
                                    new HashMap<String, Object>() {{
                                        put("vendor", source.getCreditCardPaymentSource().getVendor());
                                    }}
                            );
                            AccountInfo accountInfo = prefs.getAccountInfo();
                            // Replaces rather than appends, so after a save the account holds
                            // exactly one source with a count of 1.
                            accountInfo.setPaymentSources(Collections.singletonList(source));
                            accountInfo.setPaymentSourcesCount(1);
                            prefs.setAccountInfo(accountInfo);
                            return source;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                source -> {
                    progress.dismiss();
                    onSuccess.call(source);
                },
                (e) -> {
                    ApiResponseError apiError = ApiResponseError.fromException(e);
                    if (apiError != null) {
                        AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                            put("error_code", apiError.getErrorCode());
                            put("error", apiError.getMessage());
                        }});
                    } else {
                        AnalyticsHandler.log("save_credit_card_fail", new HashMap<String, Object>() {{
                            put("error", "not_http_error");
                        }});
                    }

                    progress.dismiss();

                    SnackbarUtil.showWarning(
                            editCreditCardFragment.getView(),
                            ErrorHandler.getApiErrorMessage(apiError, e)
                    );
                },
                "MainController.saveCreditCard"
        );
    }

    /**
     * Charges the first stored payment source, in the account's currency, for the pending
     * question. Prefs must therefore hold at least one source. On success it logs the price,
     * closes the form and posts the question. On failure it logs the HTTP status, shows a warning
     * on the screen, leaves the form open, and then runs onAfterError when one is given.
     */
    private void proceedWithPayment(DialogFragment paymentFromDialog, String pendingQuestionId, Action1<Throwable> onAfterError, int questionPrice) {
        progress.show();

        subscription = RxJavaExtensions.safeSubscribe(
                networkProvider.postDeposit(questionPrice, pendingQuestionId, prefs.getAccountInfo().getCurrency(), prefs.getAccountInfo().getPaymentSources().get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (response) -> {
                    AnalyticsHandler.log("ask_question_ppq_succeed", new HashMap<String, Object>() {{
                        put("price", questionPrice);
                    }});
                    paymentFromDialog.dismiss();
                    onDepositPosted(response, pendingQuestionId);
                },
                (e) -> {
                    ApiResponseError apiError = ApiResponseError.fromException(e);
                    if (apiError != null) {
                        AnalyticsHandler.log("ask_question_ppq_fail", new HashMap<String, Object>() {{
                            put("error_code", apiError.getStatus());
                            put("error", apiError.getMessage());
                        }});
                    } else {
                        AnalyticsHandler.log("ask_question_ppq_fail", new HashMap<String, Object>() {{
                            put("error", "not_http_error");
                        }});
                    }

                    progress.dismiss();

                    SnackbarUtil.showWarning(
                            fragment.getView(),
                            ErrorHandler.getApiErrorMessage(apiError, e)
                    );
                    if (onAfterError != null) {
                        onAfterError.call(e);
                    }
                },
                "MainController.proceedWithPayment"
        );
    }

    /**
     * Only a RuntimeException reopens the card dialog, prefilled from the first cached source or
     * blank when none exists. Any other throwable stops after the warning already shown.
     */
    private Action1<Throwable> makeFirstQuestionDiscountPaymentErrorHandler(DialogFragment paymentFormDialog, Category category, String pendingQuestionId, int questionPrice) {
        return throwable -> {
            if (!(throwable instanceof RuntimeException)) {
                return;
            }
            showFirstQuestionDiscountAddCCDialog(accountInfo.getPaymentSourcesCount() > 0 ? accountInfo.getPaymentSources().get(0).getCreditCardPaymentSource() : null, paymentFormDialog, category, pendingQuestionId, questionPrice);
        };
    }

}
