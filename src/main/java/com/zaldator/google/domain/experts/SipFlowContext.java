/*
 * Runs the submit-question flow. For a new user it checks connectivity, resolves a subscription
 * offer, signs up or reuses the stored user, pays for the subscription with the card and posts the
 * question. For an existing user it posts the question only when the stored account has an active
 * subscription. Network chains run on the io scheduler, deliver results on the main thread and end
 * in fragment or activity navigation. Prefs are shared state: user, account info and categories
 * are written mid-chain and then read by the error handlers to decide where to send the user.
 */
package com.zaldator.google.domain.experts;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.fragment.login.SipCcFragment;
import com.zaldator.google.fragment.login.SipLoginFragment;
import com.zaldator.google.fragment.onboarding.OnboardingCategories;
import com.zaldator.google.fragment.onboarding.OnboardingMainFragment;
import com.zaldator.google.fragment.onboarding.OnboardingNotificationScreen;
import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.model.SubscriptionOffer;
import com.zaldator.google.model.accountinfo.CreditCardPaymentSource;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.model.question.QuestionPage;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.request.SubscriptionDepositRequest;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.network.revizely.IRevizelyProvider;
import com.zaldator.google.network.trackingApi.TrackingEventHandler;
import com.zaldator.google.network.trackingApi.domain.TrackingEvent;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.CategoryHelper;
import com.zaldator.google.util.CheckInternetConnectionKt;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.LogUtil;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.PriceHelper;
import com.zaldator.google.util.PushNotificationsHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SipFlowContext {

	/**
	 * Prefs flag set after the first successful subscribe analytics event, so later runs with the
	 * same prefs skip both that event and the tracking event.
	 */
	public final static String KEY_GA_SIP_FLOW_SUBSCRIBE = "GA_sip_flow_subscribe_logged";

	private final IPrefs prefs;
	private final INetworkProvider networkProvider;
    private final IRevizelyProvider revizelyProvider;
	private final String question;
	/**
	 * Card details wrapped into a CreditCard PaymentSource for the deposit; only processNewUser
	 * uses them.
	 */
	private final CreditCardPaymentSource creditCardPaymentSource;
	private String debugVariation;
    private final ITokenCredentialsConverter iTokenCredentialsConverter;
	private final String email;
	/**
	 * Null at construction means the offer is looked up during processNewUser and written back
	 * here, so a second call reuses the found offer.
	 */
	private SubscriptionOffer subscriptionOffer;
	/**
	 * Holds the Subscription of the latest main chain from processNewUser or processExistingUser;
	 * each call overwrites it.
	 */
	private Subscription subscription;
	private Subscription questionSubscr;

	public SipFlowContext(String question,
						  CreditCardPaymentSource creditCardPaymentSource,
						  String email,
						  SubscriptionOffer subscriptionOffer,
						  IPrefs prefs,
						  INetworkProvider networkProvider,
						  IRevizelyProvider revizelyProvider,
						  String debugVariation,
                          ITokenCredentialsConverter tokenCredentialsConverter) {
		this.question = question;
		this.creditCardPaymentSource = creditCardPaymentSource;
		this.email = email;
		this.subscriptionOffer = subscriptionOffer;
		this.prefs = prefs;
		this.networkProvider = networkProvider;
        this.revizelyProvider = revizelyProvider;
		this.debugVariation = debugVariation;
        iTokenCredentialsConverter = tokenCredentialsConverter;
    }

	/**
	 * Called from the card screen; the dialog shown here is hidden or dismissed on every branch,
	 * including offline, a failed connectivity check, and success via openNewOnboardingPage.
	 */
	public void processNewUser(SipCcFragment sipCcFragment, final Dialog progressView) {
		progressView.show();

		ContextExtensionsKt.hideKeyboard(sipCcFragment);

		RxJavaExtensions.safeSubscribe(
			CheckInternetConnectionKt.checkInternetConnectionAsync().toObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()),
			isOnline -> {
				// Offline ends the flow here with a warning, before anything is sent to the
				// network.
				if (!isOnline) {
					progressView.hide();
					SnackbarUtil.showOfflineWarning(sipCcFragment.getView());
					return;
				}

				AnalyticsHandler.log("sip_flow_submit");

				// Without a preset offer, the category found by key supplies the Id for the offers
				// request, and the offer with the given campaign name is picked and stored in the
				// field; with a preset offer no request is made.
				Observable<SubscriptionOffer> categoryObservable = subscriptionOffer == null
					? networkProvider.getCategoryByKey("MISCELLANEOUSEXPERTS001KEY")
						.flatMap((myCategory) -> {
							String categoryId = myCategory.get("Id").toString();
							return networkProvider.getSubscriptionOffers(categoryId, "MEMOGuestAppAndroid");
						})
						.flatMap((subscriptionOffersResponse) -> {
							// findFirst().get() throws NoSuchElementException when no offer has
							// that campaign name, and the exception reaches the on error handler
							// below.
							subscriptionOffer = subscriptionOffersResponse
								.getOffers().stream()
								.filter(offer -> offer.getCampaignName().equals("MEMOGuestAppAndroid_FirstWeekPaidTrial_MonthlyPaid_LimitedPerCategory_Dynamic"))
								.findFirst()
								.get();
							return Observable.just(subscriptionOffer);
						})
					: Observable.just(subscriptionOffer);

				// Random UUID with hyphens dropped leaves 32 hex characters, of which the first 8
				// are kept, e.g. 3f2a9c1b-77e0-... gives 3f2a9c1b; the same value creates the
				// account and requests tokens.
				final String pswd = UUID.randomUUID().toString().replace("-", "").substring(0, 8); // generate random password
				// The lambda parameter named subscription is the resolved offer, not the field;
				// the steps below read the offer through the subscriptionOffer field.
				subscription = RxJavaExtensions.safeSubscribe(categoryObservable.flatMap(subscription -> {
					final Observable<CurrentUser> signUpObservable;
					// Check user is already signed in
					if (prefs.getCurrentUser() != null) {
						// A stored user skips account creation, so the generated password goes
						// unused.
						signUpObservable = Observable.just(prefs.getCurrentUser());
					} else {
						signUpObservable =
							networkProvider.createUser(email, pswd)
								.flatMap(restIdentity ->
									iTokenCredentialsConverter.fromUsernameAndPassword(email, pswd)
										.flatMap(tokenCredentials -> {
											CurrentUser currentUser;
											// if tokens are not empty use them in current user instantiation else use email/password
											if (tokenCredentials == null || tokenCredentials.getAccessToken() == null) {
												currentUser = CurrentUser.instantiateWithEmailPassword(
													email, pswd, restIdentity.getId());
											} else {
												currentUser = CurrentUser.instantiateWithTokenCredentials(
													email, restIdentity.getId(), tokenCredentials, pswd);
											}

											// The generated password should be replaced by the user
											currentUser.setNeedUpdatePassword(true);

											AnalyticsHandler.log("user_sign_up");
											AnalyticsHandler.log("sip_flow_sign_up");
											// Storing the user here lets later steps read
											// prefs.getCurrentUser(), and it is what the error
											// handler checks to tell a failed sign-up from a
											// failure after sign-up.
											prefs.setCurrentUser(currentUser);
											return Observable.just(currentUser);
										})
								);
					}
					return signUpObservable.flatMap(currentUser ->
						networkProvider.getAccountInfo(currentUser.getId()).flatMap(accountInfo -> {
							// This account info is saved before any payment, so if the later
							// subscription check fails, prefs still hold the pre-deposit info and
							// the error handler shows the payment warning.
							prefs.setAccountInfo(accountInfo);

							// Categories are cached before paying; both the question step and the
							// error handler read them from prefs.
							return CategoryHelper.precacheCategories(networkProvider, prefs).flatMap(categories -> {
								// Order matters: a pending subscription is created for the offer's
								// id and category, its id goes into the deposit request with the
								// card as payment source, and only then is the deposit posted.
								return networkProvider.postPendingSubscription(currentUser.getId(), subscriptionOffer.getId(), subscriptionOffer.getCategoryId())
									.flatMap(response -> {
										return Observable.just(response.getId());
									}).flatMap(pendingSubscriptionId -> {
										PaymentSource paymentSource = new PaymentSource("CreditCard", creditCardPaymentSource);
										final SubscriptionDepositRequest request =
											new SubscriptionDepositRequest("Subscription", pendingSubscriptionId, paymentSource);
										return networkProvider.postSubscriptionDeposit(prefs.getCurrentUser().getId(), request).flatMap(depositResponse -> {
											// The deposit's payment id is reported as the
											// transaction, with the trial price used as both the
											// transaction and the product amount.
											final String transactionId = depositResponse.getPaymentId();
											List<Pair<String, String>> props = new ArrayList<>();
											props.add(new Pair<>("TransactionID", transactionId));
											props.add(new Pair<>("TransactionAmount", String.valueOf(subscriptionOffer.getTrialPrice())));
											props.add(new Pair<>("TransactionCurrency", subscriptionOffer.getCurrencyCode()));
											props.add(new Pair<>("ProductAmount", String.valueOf(subscriptionOffer.getTrialPrice())));
											props.add(new Pair<>("ProductCurrency", subscriptionOffer.getCurrencyCode()));
											AnalyticsHandler.logDeviceEvent(
												AnalyticsHandler.DeviceEventAction.subscriptionTaken,
												transactionId, props);

											// Account info is fetched again after the deposit;
											// only an active subscription lets the flow reach the
											// question post, otherwise the chain errors with
											// failed to subscribe user.
											return networkProvider.getAccountInfo(currentUser.getId()).flatMap(accInfo -> {
												if (accInfo.isSubscriptionActive()) {
													prefs.setAccountInfo(accInfo);
													// Join fee, trial price and offer price are joined
													// with slashes, e.g. values printing as 0, 1 and 30
													// give 0/1/30.
													String price = subscriptionOffer.getOfferJoinFeePrice() + "/" +
														subscriptionOffer.getTrialPrice() + "/" +
														subscriptionOffer.getOfferPrice();

													if (!prefs.getCustomBoolean(KEY_GA_SIP_FLOW_SUBSCRIBE)) {
														LogUtil.e("sip_flow_subscribe event logged with price: " + price);
														AnalyticsHandler.log("sip_flow_subscribe", new HashMap<String, Object>() {{
															put("campaign", "MEMOGuestAppAndroid");
															put("price", price);
														}});
														TrackingEventHandler.INSTANCE.sendEvent(TrackingEvent.APP_SUBSCRIPTION_TAKEN);
														prefs.setCustomBoolean(KEY_GA_SIP_FLOW_SUBSCRIBE, true);
													} else {
														LogUtil.e("Skipping duplicate sip_flow_subscribe event logging");
													}

													String token = prefs.getPushNotificationsToken();

													// Push registration runs only when a token is
													// stored, and the chain does not use the result of
													// its callback.
													if (!TextUtils.isEmpty(token)) {
														PushNotificationsHelper.registerToken(
															networkProvider, prefs.getAccountInfo(), token, registration -> {});
													}
													return Observable.just(true);
												}
												return Observable.error(new Throwable("failed to subscribe user"));
											}).flatMap(sub -> {
												// The category comes from the prefs cache filled by
												// precacheCategories; the question is posted as
												// pending with the account's currency and the
												// category's price, then confirmed by its pending
												// id.
												final Category cat = CategoryHelper.findByKey(prefs.getCategories(), "MISCELLANEOUSEXPERTS001KEY");
												CrashHandler.log("Upload question in " + cat.getKeyName() + " category");
												return networkProvider.postPendingQuestion(
													question, cat.getId(), prefs.getAccountInfo().getCurrency(),
													new ArrayList<>(),
													PriceHelper.getPrice(cat), null
												).flatMap(pendingQuestionResponse -> {
													final String pendingQuestionId = pendingQuestionResponse.getId();
													return networkProvider.postQuestion(pendingQuestionId, true, null, null).flatMap(identity -> {
														final String questionId = identity.getId();
														// The id of the confirmed question tags both
														// analytics events.
														AnalyticsHandler.log("sip_flow_post_question", null, questionId);
														AnalyticsHandler.logDeviceEvent(
															AnalyticsHandler.DeviceEventAction.questionPosted,
															questionId, null);
														return Observable.just(true);
													});
												});
											});
										});
									});
							});
						}));
				}
				).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()), /* on complete */ (Boolean x) -> {
					// Success leaves the dialog open; openNewOnboardingPage dismisses it once the
					// question page arrives or fails.
					Log.v("SIP", "flow complete");
					openNewOnboardingPage(progressView, sipCcFragment);
				},
				/* on error */ (Throwable t) -> {
					progressView.dismiss();
					// A null result is treated below as a failure that is not an HTTP error.
					final ApiResponseError error = ApiResponseError.fromException(t);

					// A stored user id plus cached categories means sign-up got past precaching,
					// so the failure came from payment or posting: an active subscription hands
					// the question to the ask question screen with a submit error, otherwise the
					// card fields are shown again for another try.
					if (prefs.getCurrentUser() != null
						&& prefs.getCurrentUser().getId() != null
						&& !prefs.getCategories().isEmpty()) {

						if (prefs.getAccountInfo() != null && prefs.getAccountInfo().isSubscriptionActive()) {
							final Intent intent = new Intent(sipCcFragment.getActivity(), MainActivity.class);
							intent.setAction("action_open_ask_question_screen");
							intent.putExtra("question_message", question);
							intent.putExtra("on_start_error", sipCcFragment.getResources().getString(R.string.error_sip_submit_question));
							sipCcFragment.startActivity(intent);
							sipCcFragment.getActivity().finish();
						} else {
							SnackbarUtil.showWarning(sipCcFragment.getView(), R.string.error_sip_payment);
							sipCcFragment.showCardFields();
						}
						return;
					}

					// Status 400 with error code 9 opens the login screen for the same email,
					// passing this context along.
					if (error != null && error.getStatus() == 400 && error.getErrorCode() == 9) {
						// open sign-in screen to go on
						NavigationUtil.showFragmentOnTop(sipCcFragment,
							SipLoginFragment.newInstance(this, email),
							R.id.fragment_container);
					} else {
						// Any other sign-up failure shows a warning and logs its code and message,
						// or not_http_error when the throwable gave no API error.
						SnackbarUtil.showWarning(sipCcFragment.getView(), R.string.error_sip_sign_up);
						if (error != null) {
							AnalyticsHandler.log("user_sign_up_fail", new HashMap<String, Object>() {{
								put("error_code", error.getErrorCode());
								put("error", error.getMessage());
							}});
						} else {
							AnalyticsHandler.log("user_sign_up_fail", new HashMap<String, Object>() {{
								put("error", "not_http_error");
							}});
						}
					}
				}, "SipFlowContext.processNewUser");
			},
			(Throwable throwable) -> {
				// A failed connectivity check only dismisses the dialog and logs; no warning is
				// shown.
				progressView.dismiss();
				CrashHandler.log("SipFlowContext: Connection check failed - " + throwable.getMessage());
			}, "SipFlowContext.checkInternetConnection");
	}


	/**
	 * Precondition: prefs hold account info. Without an active subscription the question goes
	 * straight to the ask question screen with a contact support error, with no network call and
	 * no dialog shown.
	 */
	public void processExistingUser(SipLoginFragment sipLoginFragment, Dialog progressView) {
		if (!prefs.getAccountInfo().isSubscriptionActive()) {
			// no active subscription: hand the question over to the ask question screen
			final Intent intent = new Intent(sipLoginFragment.getActivity(), MainActivity.class);
			intent.setAction("action_open_ask_question_screen");
			intent.putExtra("question_message", question);
			intent.putExtra("on_start_error", sipLoginFragment.getResources().getString(R.string.error_sip_contact_support));
			sipLoginFragment.startActivity(intent);
			sipLoginFragment.getActivity().finish();
			return;
		}

		progressView.show();

		RxJavaExtensions.safeSubscribe(
			CheckInternetConnectionKt.checkInternetConnectionAsync().toObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()),
			isOnline -> {
				// Offline hides the dialog and warns, as in processNewUser.
				if (!isOnline) {
					progressView.hide();
					SnackbarUtil.showOfflineWarning(sipLoginFragment.getView());
					return;
				}

				// Categories are cached again before the lookup by key; the question is then
				// posted as pending and confirmed, as in the new-user flow.
				subscription = RxJavaExtensions.safeSubscribe(CategoryHelper.precacheCategories(networkProvider, prefs).flatMap(categories -> {
                    // make sure we already precached categories and continue...
                    final Category cat = CategoryHelper.findByKey(prefs.getCategories(), "MISCELLANEOUSEXPERTS001KEY");
                    CrashHandler.log("Upload question in " + cat.getKeyName() + " category");

                    return networkProvider.postPendingQuestion(question, cat.getId(), prefs.getAccountInfo().getCurrency(),
                            new ArrayList<>(),
                            PriceHelper.getPrice(cat), null
                    ).flatMap(pendingQuestionResponse -> {
                        final String pendingQuestionId = pendingQuestionResponse.getId();
                        
                        return networkProvider.postQuestion(pendingQuestionId, true, null, null).flatMap(identity -> {
                            final String questionId = identity.getId();

                            AnalyticsHandler.log("sip_flow_post_question", null, questionId);
                            AnalyticsHandler.logDeviceEvent(
                                    AnalyticsHandler.DeviceEventAction.questionPosted,
                                    questionId, null);

                            return Observable.just(true);
                        });
                    });
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()), /* on complete */ (Boolean x) -> {
                    // On success MainActivity opens with a welcome back notification and the
                    // current activity finishes.
                    progressView.dismiss();
                    Log.v("SIP", "flow complete");
                    AnalyticsHandler.log("sip_flow_login_existing_user");

					final Intent intent = new Intent(sipLoginFragment.getActivity(), MainActivity.class);
					intent.putExtra("on_start_notification", sipLoginFragment.getResources().getString(R.string.sip_welcome_back_notification));
					sipLoginFragment.startActivity(intent);
					sipLoginFragment.getActivity().finish();
                },
                /* on error */ (Throwable t) -> {
                    // Any failure, network or otherwise, sends the question to the ask question
                    // screen with the contact support error.
                    progressView.dismiss();

					final Intent intent = new Intent(sipLoginFragment.getActivity(), MainActivity.class);
					intent.setAction("action_open_ask_question_screen");
					intent.putExtra("question_message", question);
					intent.putExtra("on_start_error", sipLoginFragment.getResources().getString(R.string.error_sip_contact_support));
					sipLoginFragment.startActivity(intent);
					sipLoginFragment.getActivity().finish();
                }, "SipFlowContext.processExistingUser");
			},
			(Throwable throwable) -> {
				progressView.dismiss();
				CrashHandler.log("SipFlowContext: Connection check failed for existing user - " + throwable.getMessage());
			}, "SipFlowContext.checkInternetConnection.existingUser");
	}

	/**
	 * Chooses the first onboarding screen after sign-up from the QuestionPage returned by
	 * getQuestions(1, 1); no questions, or a first question without a primary category key name,
	 * leads to the general category path.
	 */
	public void openNewOnboardingPage(Dialog progressView, SipCcFragment sipCcFragment) {
		questionSubscr = RxJavaExtensions.safeSubscribe(networkProvider.getQuestions(1, 1)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(QuestionPage page) -> {
					progressView.dismiss();
					if (page.getCount() == 0) {
						openOnboardingGeneralCategory(sipCcFragment);
					} else {
						// Only the first question of the page decides which screen opens.
						final Question question = page.getQuestions().get(0);
						if (question != null && question.getPrimaryCategory() != null &&
								question.getPrimaryCategory().getKeyName() != null &&
								!TextUtils.isEmpty(question.getPrimaryCategory().getKeyName())) {
							NavigationUtil.clearBackstack(sipCcFragment);

							// Until onboarding is done, the main onboarding screen opens for the
							// question's category. Otherwise the notification screen opens.
							if (!prefs.getOnBoardingDone()) {
								NavigationUtil.showFragment(sipCcFragment, OnboardingMainFragment.Companion.newInstance(question.getPrimaryCategory().getKeyName(), question.getQuestionId(), question.getState()), R.id.fragment_container);
							} else {
								NavigationUtil.showFragment(sipCcFragment, OnboardingNotificationScreen.Companion.newInstance(question.getQuestionId(), question.getState()), R.id.fragment_container);
							}
						} else {
							openOnboardingGeneralCategory(sipCcFragment);
						}
					}
				},
				/* onerror */(Throwable e) -> {
					// The null check guards navigation only; the dialog is dismissed either way.
					if (sipCcFragment != null) {
						openOnboardingGeneralCategory(sipCcFragment);
					}

					progressView.dismiss();
				}, "SipFlowContext.openNewOnboardingPage");
	}

	/**
	 * Same screen choice as for a found question, but with the general category key and empty
	 * question id and state.
	 */
	public void openOnboardingGeneralCategory(SipCcFragment sipCcFragment) {
		if (!prefs.getOnBoardingDone()) {
			NavigationUtil.showFragment(sipCcFragment, OnboardingMainFragment.Companion.newInstance(OnboardingCategories.GENERAL.getCategoryKey(), "", ""), R.id.fragment_container);
		} else {
			NavigationUtil.showFragment(sipCcFragment, OnboardingNotificationScreen.Companion.newInstance("", ""), R.id.fragment_container);
		}
	}
}
