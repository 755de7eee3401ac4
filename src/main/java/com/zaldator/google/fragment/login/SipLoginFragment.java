/*
 * Runs an email-and-password sign-in screen that also offers a password reset for the typed email.
 * Both fields must pass their non-empty validators before authenticate runs LoginUser on an IO
 * thread and delivers the result on the main thread. On success it logs analytics and tracking
 * events, updates the user session, then hands control to sipFlowContext with the shared progress
 * dialog. Login and reset share one progress dialog and one subscription field, so onDestroy only
 * has to cancel and dismiss those two.
 */
package com.zaldator.google.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;
import com.zaldator.google.domain.experts.SipFlowContext;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.network.trackingApi.TrackingEventHandler;
import com.zaldator.google.network.trackingApi.domain.TrackingEvent;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.DialogHelper;
import com.zaldator.google.util.LoginUser;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.UpdateUserSessionObject;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.validator.EmptyFieldValidator;
import com.zaldator.google.util.validator.ValidatorSet;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SipLoginFragment extends FragmentExtended {

    /**
     * Bundle key that newInstance writes the email under and onCreate reads it back from.
     */
    private static final String ARG_EMAIL = "arg_email";

    /**
     * Email prefilled into the email field; stays null when the fragment has no arguments.
     */
    private String defaultEmail;

    private ImageButton backButton;

    private EditText emailField;
    private EditText passwordField;

    /**
     * Assigned only by newInstance, not through the Bundle; after a successful login it receives
     * this fragment and the progress dialog through processExistingUser.
     */
    SipFlowContext sipFlowContext;

    /**
     * Injected fields are package-private so SipLoginFragment_MembersInjector, in the same
     * package, can assign them.
     */
    @Inject
    IPrefs prefs;
    @Inject
    INetworkProvider networkProvider;
    @Inject
    ITokenCredentialsConverter tokenCredentialsConverter;

    /**
     * Holds whichever request started last, login or reset, so onDestroy can cancel it.
     */
    private Subscription subscription;

    /**
     * Filled in onViewCreated with one empty-field check per input; validate() must return true
     * before authenticate is called.
     */
    private final ValidatorSet validator = new ValidatorSet();

    /**
     * Created in onViewCreated, shown when each request starts and dismissed in each of its
     * callbacks.
     */
    Dialog progress;

    /**
     * Puts the email in the arguments Bundle and sets the flow context directly on the new
     * instance.
     */
    public static SipLoginFragment newInstance(SipFlowContext sipFlowContext, String email) {
        SipLoginFragment fragment = new SipLoginFragment();
        fragment.sipFlowContext = sipFlowContext;
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so prefs, networkProvider and
        // tokenCredentialsConverter are set before later lifecycle steps use them.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            defaultEmail = getArguments().getString(ARG_EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sip_login, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Adjusts the root view for system bar insets and sets the status bar look with the
        // bg_normal color.
        ContextExtensionsKt.applySystemBarInsets(v, true, true, true, true);
        ContextExtensionsKt.setStatusBarTheme(this, false,
                ContextCompat.getColor(requireContext(), R.color.bg_normal));

        backButton = v.findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> NavigationUtil.goBack(this));
        progress = ProgressBarHelper.create(getActivity());

        TextInputLayout til_email = v.findViewById(R.id.til_email);
        emailField = v.findViewById(R.id.email);
        emailField.setText(defaultEmail);
        TextInputLayout til_password = v.findViewById(R.id.til_password);
        passwordField = v.findViewById(R.id.password);

        // Reset uses whatever is in the email field; no validator runs on this path, so an empty
        // field is sent as an empty string.
        v.findViewById(R.id.login_forgot_password).setOnClickListener(view -> resetPassword());

        // The keyboard Done action repeats the login button's steps; every path returns false, so
        // the event is not consumed and default Done handling still runs.
        passwordField.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Stops the login if the fragment is no longer attached or its view is gone when
                // the action arrives.
                if (!isAdded() || isDetached() || getView() == null) {
                    return false;
                }
                String email = emailField.getText().toString().trim();
                // Trimming removes leading and trailing spaces from the password as well as the
                // email.
                String password = passwordField.getText().toString().trim();
                if (validator.validate()) {
                    // A null token makes LoginUser sign in with the email and password.
                    authenticate(null, email, password);
                }
            }
            return false;
        });

        // Both validators check their TextInputLayout; if either field is empty, validate() fails
        // and no request is made.
        validator.add(new EmptyFieldValidator(til_email)).add(new EmptyFieldValidator(til_password));

        v.findViewById(R.id.btn_zaldator_login).setOnClickListener(view -> {
            String email = emailField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            if (validator.validate()) {
                authenticate(null, email, password);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request so its callbacks do not run after destroy, and closes the
        // dialog if it is still showing.
        if (subscription != null) subscription.unsubscribe();
        if (progress != null && progress.isShowing()) progress.dismiss();
    }

    /**
     * Shows the progress dialog, runs the login off the main thread and stores the subscription;
     * results come back on the main thread, so the callbacks can touch views.
     */
    private void authenticate(@Nullable String token, String email, String password) {
        progress.show();
        subscription = RxJavaExtensions.safeSubscribe(LoginUser.apply(networkProvider, tokenCredentialsConverter, prefs, token, email, password, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                loginUser -> {
                    progress.dismiss();
                    AnalyticsHandler.log("user_sign_in");
                    TrackingEventHandler.INSTANCE.sendEvent(TrackingEvent.APP_LOGIN);
                    // The user id is read from prefs only after the login call has succeeded.
                    AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.mobileAppLogin, prefs.getCurrentUser().getId(), null);

                    UpdateUserSessionObject.INSTANCE.sendUserSessionEvent(prefs);

                    // The next step of the flow belongs to sipFlowContext, which also receives the
                    // progress dialog.
                    sipFlowContext.processExistingUser(this, progress);
                },
                e -> {
                    // fromException can return null; the failure is logged with the error code and
                    // message when it is not null, or with "not_http_error" when it is.
                    final ApiResponseError error = ApiResponseError.fromException(e);
                    if (error != null) {
                        AnalyticsHandler.log("user_sign_in_fail", new HashMap<String, Object>() {{
                            put("error_code", error.getErrorCode());
                            put("error", error.getMessage());
                        }});
                    } else {
                        AnalyticsHandler.log("user_sign_in_fail", new HashMap<String, Object>() {{
                            put("error", "not_http_error");
                        }});
                    }

                    progress.dismiss();
                    // error may be null here, so the raw exception is passed along with it to
                    // build the warning text.
                    SnackbarUtil.showWarning(getView(), ErrorHandler.getApiErrorMessage(error, e));
                }, "SipLoginFragment.authenticate");
    }

    /**
     * Requests a password reset for the trimmed email and, on success, shows a dialog naming that
     * email.
     */
    private void resetPassword() {
        final String email = emailField.getText().toString().trim();
        progress.show();
        subscription = RxJavaExtensions.safeSubscribe(networkProvider.resetPassword(email)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                result -> {
                    AnalyticsHandler.log("reset_password");
                    progress.dismiss();
                    // The dialog's click listener does nothing extra.
                    DialogHelper.noTitleDialog(getActivity(), getString(R.string.reset_password_confirm, email), v -> {
                    }).show();
                },
                e -> {
                    final ApiResponseError error = ApiResponseError.fromException(e);
                    progress.dismiss();
                    SnackbarUtil.showWarning(getView(), ErrorHandler.getApiErrorMessage(error, e));
                }, "SipLoginFragment.resetPassword");
    }
}
