/*
 * Turns a sign-up form into a signed-in account. After the email and password pass validation, an
 * Rx chain looks the credentials up and creates the user only when the lookup returns no id. It
 * then stores the user and account info in prefs, saves the phone if one was given, precaches
 * categories and registers a push token. The chain runs on the IO scheduler and reports back on
 * the main thread: success opens onboarding, and failure logs analytics and shows a snackbar.
 * createAccount and onDestroy share the progress dialog and the subscription, and onDestroy tears
 * both down.
 */
package com.zaldator.google.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.onboarding.OnboardingFragment;
import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.util.CategoryHelper;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.PushNotificationsHelper;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.validator.EmailFieldValidator;
import com.zaldator.google.util.validator.EmptyFieldValidator;
import com.zaldator.google.util.validator.MinValueFieldValidator;
import com.zaldator.google.util.validator.ValidatorSet;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateJAAccountFragment extends FragmentExtended {

    /**
     * Bundle key under which newInstance stores the email that onCreate reads back.
     */
    private static final String ARG_EMAIL = "arg_email";

    @Inject
    IPrefs prefs;

    @Inject
    INetworkProvider networkProvider;

    private AutoCompleteTextView emailField;
    private EditText passwordField;
    private AutoCompleteTextView phoneField;
    /**
     * Created in onViewCreated; createAccount is only reachable from listeners set up after that
     * point, so it is never null there.
     */
    Dialog progress;
    private ValidatorSet validator = new ValidatorSet();
    private String defaultEmail;

    /**
     * Kept so onDestroy can cancel an in-flight sign-up.
     */
    private Subscription subscription;

    public CreateJAAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the email through arguments lets it survive fragment recreation; a null or empty
     * email leaves the field as it is.
     */
    public static CreateJAAccountFragment newInstance(final String defaultEmail) {
        final CreateJAAccountFragment fragment = new CreateJAAccountFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_EMAIL, defaultEmail);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so prefs and networkProvider are set before any
        // base-class work.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            defaultEmail = getArguments().getString(ARG_EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_create_jaaccount, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progress = ProgressBarHelper.create(getActivity());

        final TextInputLayout emailLayout = (TextInputLayout) view.findViewById(R.id.til_email);
        emailField = (AutoCompleteTextView) view.findViewById(R.id.email_create);

        if (!TextUtils.isEmpty(defaultEmail)) {
            emailField.setText(defaultEmail);
        }

        final TextInputLayout passwordLayout = (TextInputLayout) view.findViewById(R.id.til_password);
        passwordField = (EditText) view.findViewById(R.id.password_create);
        phoneField = (AutoCompleteTextView) view.findViewById(R.id.phone_create);

        final TextView tos = (TextView) view.findViewById(R.id.text_tos);
        tos.setMovementMethod(LinkMovementMethod.getInstance());

        final Button btnSignIn = (Button) view.findViewById(R.id.btn_zaldator_create);

        // Returning true consumes every editor action on the email field, so only NEXT has an
        // effect: it moves focus to the password field.
        emailField.setOnEditorActionListener((textView, actionId, keyEvent) -> {

            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                passwordField.requestFocus();
            }

            return true;
        });

        // Returning false lets the system go on with its default handling after DONE starts the
        // sign-up.
        phoneField.setOnEditorActionListener((textView, actionId, keyEvent) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                createAccount();
            }

            return false;
        });

        btnSignIn.setOnClickListener(view1 -> createAccount());

        // createAccount depends on this set being filled; validate() gives a single pass or fail
        // for all four checks.
        validator.add(new EmailFieldValidator(emailLayout))
                .add(new EmptyFieldValidator(emailLayout))
                .add(new MinValueFieldValidator(passwordLayout, 6))
                .add(new EmptyFieldValidator(passwordLayout));

    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.log("create_ja_account");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the Rx chain from calling back into a destroyed fragment, and
        // dismissing keeps the progress dialog from outliving it.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void createAccount() {
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString().trim();
        final String phone = phoneField.getText().toString();
        // If any validator fails, execution stops here with one warning snackbar; no request is
        // made and the progress dialog is not shown.
        if (!validator.validate()) {
            SnackbarUtil.showWarning(getView(), getResources().getString(R.string.email_not_valid));
            return;
        }

        progress.show();
        subscription = networkProvider.getUserByUsernamePassword(email, password)
                .flatMap(userInfo -> {
                    // The lookup result picks the path: an empty or null id means no such user, so
                    // createUser is called with the same credentials; otherwise the found user is
                    // used as is.
                    if (TextUtils.isEmpty(userInfo.getId())) {
                        return networkProvider.createUser(email, password);
                    }

                    return Observable.just(userInfo);
                }).flatMap(userInfo -> {
            // The current user is stored before account info is requested, so it stays in prefs
            // even if a later step fails.
            final CurrentUser user = CurrentUser.instantiateWithEmailPassword(email, password, userInfo.getId());
            prefs.setCurrentUser(user);
            return networkProvider.getAccountInfo(userInfo.getId())
                    .flatMap(accountInfo -> {
                        // Account info goes into prefs first; the phone is then set on that same
                        // object before it is sent back.
                        prefs.setAccountInfo(accountInfo);
                        Observable<AccountInfo> act;

                        if (!TextUtils.isEmpty(phone)) {
                            accountInfo.setPhone(phone);
                            act = networkProvider.setAccountInfo(userInfo.getId(), accountInfo);
                        } else {
                            act = Observable.just(accountInfo);
                        }
                        // zip waits for both the account step and category precaching to emit
                        // before running the combiner, so an error in either fails the whole
                        // sign-up.
                        return Observable.zip(act,
                                CategoryHelper.precacheCategories(networkProvider, prefs), (a, b) -> {
                                    final String token = prefs.getPushNotificationsToken();
                                    // Push registration happens only when a token is stored, and
                                    // its response callback is empty, so its result is ignored
                                    // here.
                                    if (!TextUtils.isEmpty(token)) {
                                            PushNotificationsHelper.registerToken(networkProvider, prefs.getAccountInfo(), token, response -> {
                                            });
                                    }
                                    return Observable.just(null);
                                });
                    });


        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> {
                    AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sign_up");
                    progress.dismiss();
                    // clearBackstack runs before showFragment, so onboarding opens on an emptied
                    // stack.
                    NavigationUtil.clearBackstack(CreateJAAccountFragment.this);
                    NavigationUtil.showFragment(CreateJAAccountFragment.this, new OnboardingFragment(), R.id.fragment_container);
                }, throwable -> {
                    // When fromException gives null, the failure is logged as not_http_error
                    // instead of with a status and server code; getApiErrorMessage receives both
                    // values to choose the message.
                    ApiResponseError errorResponse = ApiResponseError.fromException(throwable);
                    if (errorResponse != null) {
                        AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sign_up_fail", new String[]{
                                "error_code=" + errorResponse.getStatus(),
                                "server_error=" + errorResponse.getErrorCode(),
                        });
                    } else {
                        AnalyticsHandler.log(new AnalyticsHandler.CategoryOfEvent.user(), "sign_up_fail", new String[]{"type=not_http_error",
                        });
                    }

                    progress.dismiss();
                    SnackbarUtil.showWarning(getView(), ErrorHandler.getApiErrorMessage(errorResponse, throwable));
                });
    }
}
