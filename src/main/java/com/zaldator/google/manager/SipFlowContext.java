/*
 * Takes a user from a question and a card to an active subscription and a posted question.
 * processNewUser finds an offer, creates or reuses the stored user and pays for the subscription
 * by card, then posts the question and opens onboarding. processExistingUser posts the question
 * for a subscribed user and takes a SipLoginFragment, which is the screen the new-user error path
 * opens with this same instance. Each method first waits for an asynchronous connectivity check,
 * then runs its network chain on the io scheduler and handles the outcome on the main thread. The
 * current user, account info and cached categories written to prefs during the chain decide which
 * recovery path the error handler takes.
 */
package com.zaldator.google.manager;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.fragment.login.SipCcFragment;
import com.zaldator.google.fragment.login.SipLoginFragment;
import com.zaldator.google.fragment.onboarding.OnboardingFragment;
import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.model.SubscriptionOffer;
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.request.SubscriptionDepositRequest;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.CategoryHelper;
import com.zaldator.google.util.CheckInternetConnectionKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.PriceHelper;
import com.zaldator.google.util.PushNotificationsHelper;
import com.zaldator.google.util.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds one question, card and email across the SIP screens, so the login screen can continue the
 * same flow after sign-up finds an existing account.
 */
public class SipFlowContext {
    private String                    email;
    private String                    question;
    private CreditCardPaymentSource   creditCardPaymentSource;
    /**
     * May be null at construction. processNewUser then fills it from the network and keeps it, so
     * a later retry reuses the offer already found.
     */
    private SubscriptionOffer         subscriptionOffer;
    private INetworkProvider          networkProvider;
    private IPrefs                    prefs;
    /**
     * The most recent Rx chain. processNewUser unsubscribes it before starting a new one, so
     * repeated submits do not run two sign-ups at once.
     */
    private Subscription              subscription;

    public SipFlowContext(String question, CreditCardPaymentSource creditCardPaymentSource, String email, SubscriptionOffer subscriptionOffer, IPrefs prefs, INetworkProvider networkProvider) {
        this.question = question;
        this.creditCardPaymentSource = creditCardPaymentSource;
        this.email = email;
        this.subscriptionOffer = subscriptionOffer;
        this.prefs = prefs;
        this.networkProvider = networkProvider;
    }

    /**
     * Shows the dialog at once, and the dialog stays up until the chain finishes or connectivity
     * fails. Every network step, including the offer lookup, runs inside the connectivity
     * callback.
     */
    public void processNewUser(final SipCcFragment fragment, Dialog dialog) {
        dialog.show();
        CheckInternetConnectionKt.checkInternetConnectionAsync().subscribe(isInternetConnectionAvailable -> {
            if (!isInternetConnectionAvailable) {
                dialog.hide();
                // Offline leaves all state unchanged, so the user can submit again without
                // creating anything twice.
                SnackbarUtil.showOfflineWarning(fragment.getView());
                return;
            }
            AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sip_flow_submit");
            Observable<SubscriptionOffer> subscriptionOfferObservable;
            if (subscriptionOffer == null) {
                // With no offer given, it looks up the category by this key, fetches that
                // category's offers for the app and picks one by campaign name.
                subscriptionOfferObservable = networkProvider.getCategoryByKey("MISCELLANEOUSEXPERTS001KEY")
                        .flatMap(category -> {
                            String categoryId = category.get("Id").toString();
                            return networkProvider.getSubscriptionOffers(categoryId, "MEMOGuestAppAndroid");
                        })
                        .flatMap(offersResponse -> {
                            // Assigns the field as well as emitting it. Later steps read
                            // this.subscriptionOffer rather than the emitted value. If no offer
                            // has this campaign name, get() throws, and the error handler receives
                            // it.
                            subscriptionOffer = offersResponse.getOffers().stream().filter(offer -> offer.getCampaignName().equals("MEMOGuestAppAndroid_FirstWeekPaidTrial_MonthlyPaid_LimitedPerCategory_Dynamic"))
                                    .findFirst().get();
                            return Observable.just(subscriptionOffer);
                        });
            } else {
                subscriptionOfferObservable = Observable.just(subscriptionOffer);
            }

            // Temporary password for the new account; the user is asked to update it later
            String password = UUID.randomUUID().toString().replace("-", "").substring(0, 8);

            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = subscriptionOfferObservable.flatMap(offer -> {
                // A user already in prefs is reused instead of created. The creation branch stores
                // the user in prefs straight away, so a retry after a later step failed skips
                // creating the account again.
                return (prefs.getCurrentUser() != null ? Observable.just(prefs.getCurrentUser()) : networkProvider.createUser(email, password).flatMap(userInfo -> {
                    CurrentUser currentUser = CurrentUser.instantiateWithEmailPassword(email, password, userInfo.getId());
                    // Marks the generated password as one the user must replace.
                    currentUser.setNeedUpdatePassword(true);
                    AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sign_up");
                    AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sip_flow_sign_up");
                    prefs.setCurrentUser(currentUser);
                    return Observable.just(currentUser);
                }))
                        .flatMap(currentUser ->
                                networkProvider.getAccountInfo(currentUser.getId()).flatMap(accountInfo -> {
                                    prefs.setAccountInfo(accountInfo);
                                    // Categories are cached before the pending subscription is
                                    // posted, because the question step later looks its category
                                    // up in prefs.getCategories(). The pending subscription's id
                                    // is the only value passed on to the deposit.
                                    return CategoryHelper.precacheCategories(networkProvider, prefs).flatMap(categories -> networkProvider.postPendingSubscription(currentUser.getId(), this.subscriptionOffer.getId(), this.subscriptionOffer.getCategoryId()).flatMap(response -> Observable.just(response.getId())).flatMap(pendingId -> {
                                        // Wraps the card given to the constructor as a
                                        // "CreditCard" payment source for the deposit request.
                                        PaymentSource paymentSource = new PaymentSource("CreditCard", creditCardPaymentSource);

                                        SubscriptionDepositRequest subscriptionDepositRequest = new SubscriptionDepositRequest("Subscription", pendingId, paymentSource);

                                        // The user id comes from prefs, which holds the same user
                                        // resolved earlier in this chain.
                                        return networkProvider.postSubscriptionDeposit(prefs.getCurrentUser().getId(), subscriptionDepositRequest).flatMap(postSubscriptionDepositResponse -> {
                                            String paymentId = postSubscriptionDepositResponse.getPaymentId();
                                            List<Pair<String, String>> properties = new ArrayList<>();
                                            properties.add(new Pair<>("TransactionID", paymentId));
                                            // The trial price is reported as both the transaction
                                            // and the product amount, in the offer's currency. The
                                            // conversion event below uses the offer price instead.
                                            properties.add(new Pair<>("TransactionAmount", String.valueOf(subscriptionOffer.getTrialPrice())));
                                            properties.add(new Pair<>("TransactionCurrency", subscriptionOffer.getCurrencyCode()));
                                            properties.add(new Pair<>("ProductAmount", String.valueOf(subscriptionOffer.getTrialPrice())));
                                            properties.add(new Pair<>("ProductCurrency", subscriptionOffer.getCurrencyCode()));
                                            AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.subscriptionTaken, paymentId, properties);
                                            // Account info is fetched again after the deposit, and
                                            // only an active subscription counts as success. An
                                            // inactive one becomes an error while prefs still hold
                                            // the earlier account info, which sends the handler to
                                            // the payment warning.
                                            return networkProvider.getAccountInfo(currentUser.getId()).flatMap(accountInfo1 -> {
                                                if (accountInfo1.isSubscriptionActive()) {
                                                    prefs.setAccountInfo(accountInfo1);
                                                    AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sip_flow_subscribe", "campaign=MEMOGuestAppAndroid");
                                                    AnalyticsHandler.logFirebaseConversionEvent("sip_flow_subscribe", this.subscriptionOffer.getOfferPrice(), this.subscriptionOffer.getCurrencyCode());
                                                    String pushToken = prefs.getPushNotificationsToken();
                                                    // The push token is registered only when one is
                                                    // stored. Its result callback is empty, so a failure
                                                    // to register does not affect the flow.
                                                    if (!TextUtils.isEmpty(pushToken))
                                                        PushNotificationsHelper.registerToken(networkProvider, prefs.getAccountInfo(), pushToken, pushDeviceRegistration -> {
                                                        });
                                                    return Observable.just(true);
                                                } else
                                                    return Observable.error(new Throwable("failed to subscribe user"));
                                            }).flatMap(subscribed -> {
                                                // Reads from the categories cached earlier in this
                                                // chain. The question is always posted in this one
                                                // category, at the price PriceHelper gives for it.
                                                Category category = CategoryHelper.findByKey(prefs.getCategories(), "MISCELLANEOUSEXPERTS001KEY");
                                                CrashHandler.log("Upload question in " + category.getKeyName() + " category");
                                                return networkProvider.postPendingQuestion(question, category.getId(), prefs.getAccountInfo().getCurrency(), new ArrayList<>(), PriceHelper.getPrice(category)).flatMap(postPendingQuestionResponse -> {
                                                    String questionId = postPendingQuestionResponse.getId();
                                                    // The question is created in two calls: a pending
                                                    // question whose id is then passed to postQuestion.
                                                    // The id returned by postQuestion is the one logged.
                                                    return networkProvider.postQuestion(questionId, true, null, null).flatMap(getIdentityResponse -> {
                                                        String guestQuestionId = getIdentityResponse.getId();
                                                        AnalyticsHandler.addEventMetrics(AnalyticsHandler.Metrics.questionPosted);
                                                        AnalyticsHandler.addEventMetrics(AnalyticsHandler.Metrics.subscriberQuestionPosted);
                                                        AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.question(), "posted_subscription", "question_id=" + guestQuestionId);
                                                        AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sip_flow_post_question", "question_id=" + guestQuestionId);
                                                        AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.questionPosted, guestQuestionId, null);
                                                        return Observable.just(true);
                                                    });
                                                });
                                            });
                                        });
                                    }));
                                })
                        );
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> {
                        // The fragment may have been detached while the requests ran. Touching its
                        // view or navigation then would fail, so the result is dropped.
                        if (!fragment.isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        Log.v("SIP", "flow complete");
                        // Clears the back stack before showing onboarding, so Back does not lead
                        // to the SIP screens.
                        NavigationUtil.clearBackstack(fragment);
                        NavigationUtil.showFragment(fragment, new OnboardingFragment(), R.id.fragment_container);
                    }, throwable -> {
                        if (!fragment.isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        // Is null when the failure is not an HTTP error response. The checks below
                        // guard against that.
                        ApiResponseError error = ApiResponseError.fromException(throwable);
                        // No usable account yet: the sign-up itself failed
                        if (prefs.getCurrentUser() == null || prefs.getCurrentUser().getId() == null || prefs.getCategories().isEmpty()) {
                            // A 400 with server error code 9 opens the login screen on top,
                            // passing this instance and the email. The flow then goes on in
                            // processExistingUser once the user signs in.
                            if (error != null && error.getStatus() == 400 && error.getErrorCode() == 9) {
                                SipLoginFragment sipLoginFragment = SipLoginFragment.newInstance(this, email);
                                NavigationUtil.showFragmentOnTop(fragment, sipLoginFragment, R.id.fragment_container);
                            } else {
                                SnackbarUtil.showWarning(fragment.getView(), R.string.error_sip_sign_up);
                                if (error != null) {
                                    // Logs both the HTTP status and the server's own error code,
                                    // so different sign-up failures can be told apart.
                                    AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sign_up_fail", "error_code=" + String.valueOf(error.getStatus()), "server_error=" + String.valueOf(error.getErrorCode()));
                                } else {
                                    AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sign_up_fail", "type=not_http_error");
                                }
                            }
                        } else {
                            // If the subscription is active, only the question step failed.
                            // MainActivity opens the ask-a-question action with the text filled in
                            // and an error to show, and this activity finishes.
                            if (prefs.getAccountInfo() != null && prefs.getAccountInfo().isSubscriptionActive()) {
                                Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                                intent.setAction("com.zaldator.google.action.ASK_A_QUESTION");
                                intent.putExtra("question_message", question);
                                intent.putExtra("on_start_error", fragment.getResources().getString(R.string.error_sip_submit_question));
                                fragment.startActivity(intent);
                                fragment.getActivity().finish();
                            } else {
                                SnackbarUtil.showWarning(fragment.getView(), R.string.error_sip_payment);
                                // With the account created but no active subscription, the user
                                // stays here with the card fields shown to try the payment again.
                                // The stored user is reused on the next submit.
                                fragment.showCardFields();
                            }
                        }
                    });
        });

    }

    /**
     * Needs account info in prefs before it is called, since the subscription check reads it
     * without a null check.
     */
    public void processExistingUser(SipLoginFragment fragment, Dialog dialog) {
        // A user without an active subscription is sent straight to ask-a-question with a
        // contact-support error. No request is made and the dialog is never shown.
        if (!prefs.getAccountInfo().isSubscriptionActive()) {
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            intent.setAction("com.zaldator.google.action.ASK_A_QUESTION");
            intent.putExtra("question_message", question);
            intent.putExtra("on_start_error", fragment.getResources().getString(R.string.error_sip_contact_support));
            fragment.startActivity(intent);
            fragment.getActivity().finish();
            return;
        }
        dialog.show();
        CheckInternetConnectionKt.checkInternetConnectionAsync().subscribe(isInternetConnectionAvailable -> {
            if (!isInternetConnectionAvailable) {
                dialog.hide();
                SnackbarUtil.showOfflineWarning(fragment.getView());
                return;
            }
            // Stores the chain in the shared field. Categories are cached first, because the
            // question's category is looked up from prefs.
            subscription = CategoryHelper.precacheCategories(networkProvider, prefs).flatMap(categories -> {
                Category category = CategoryHelper.findByKey(prefs.getCategories(), "MISCELLANEOUSEXPERTS001KEY");
                // Logs the chosen category's key name to the crash log before the upload.
                CrashHandler.log("Upload question in " + category.getKeyName() + " category");
                return networkProvider.postPendingQuestion(question, category.getId(), prefs.getAccountInfo().getCurrency(), new ArrayList<>(), PriceHelper.getPrice(category)).flatMap(postPendingQuestionResponse -> {
                    String questionId = postPendingQuestionResponse.getId();
                    return networkProvider.postQuestion(questionId, true, null, null).flatMap(getIdentityResponse -> {
                        String guestQuestionId = getIdentityResponse.getId();
                        AnalyticsHandler.addEventMetrics(AnalyticsHandler.Metrics.questionPosted);
                        AnalyticsHandler.addEventMetrics(AnalyticsHandler.Metrics.subscriberQuestionPosted);
                        AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.question(), "posted_subscription", "question_id=" + guestQuestionId);
                        // Unlike the new-user path, no sip_flow_post_question event is logged
                        // here.
                        AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.questionPosted, guestQuestionId, null);
                        return Observable.just(true);
                    });
                });
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> {
                        dialog.dismiss();
                        Log.v("SIP", "flow complete");
                        AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sip_flow_existing_member");
                        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                        intent.putExtra("on_start_notification", fragment.getResources().getString(R.string.sip_welcome_back_notification));
                        fragment.startActivity(intent);
                        fragment.getActivity().finish();
                    }, throwable -> {
                        dialog.dismiss();
                        AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sip_flow_existing_non_member");
                        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                        intent.setAction("com.zaldator.google.action.ASK_A_QUESTION");
                        intent.putExtra("question_message", question);
                        intent.putExtra("on_start_error", fragment.getResources().getString(R.string.error_sip_contact_support));
                        fragment.startActivity(intent);
                        fragment.getActivity().finish();
                    });
        });
    }
}
