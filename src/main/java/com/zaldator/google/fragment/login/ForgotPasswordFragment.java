/*
 * Shows a screen where the user enters an email and asks for a password reset. onCreate injects
 * networkProvider. onViewCreated builds the progress dialog, finds the email field, prefills it
 * from the arguments and wires the reset and back buttons. resetPassword validates the trimmed
 * email, shows the progress dialog and sends the request off the main thread. On success it pushes
 * LoginCheckMagicLink, and on failure it shows the API error in a snackbar. onDestroy cancels any
 * pending request and closes a visible dialog.
 */
package com.zaldator.google.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.validator.EmailFieldValidator;
import com.zaldator.google.util.validator.EmptyFieldValidator;
import com.zaldator.google.util.validator.ValidatorSet;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgotPasswordFragment extends FragmentExtended {
    /**
     * Bundle key under which newInstance stores the prefill email and onViewCreated reads it back.
     */
    private static final String ARG_CACHED_EMAIL = "cached_email";

    @Inject
    INetworkProvider networkProvider;
    private AutoCompleteTextView emailField;
    private TextInputLayout emailLayout;
    private Dialog progress;
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so networkProvider is set before any later lifecycle step can use
        // it.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        CrashHandler.log("Show forgot password");
        AnalyticsHandler.logScreen("forgot_password");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    /**
     * @param cachedEmail - email to prefill the email field with
     * @return fragment
     */
    public static ForgotPasswordFragment newInstance(String cachedEmail) {
        // Passing the email through the arguments Bundle, rather than a field, lets the fragment
        // framework restore it when it recreates the fragment.
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CACHED_EMAIL, cachedEmail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription stays null until resetPassword has sent a request, so the null check
        // covers screens closed without a reset.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // progress is only created in onViewCreated. It may therefore be null, and dismissing it
        // here stops a visible dialog from outliving the fragment.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void resetPassword() {
        final String email = emailField.getText().toString().trim();
        final ValidatorSet validatorSet = new ValidatorSet();
        // Both validators are attached to the same input layout. If either rejects the text,
        // validate returns false, and the method shows a warning and sends nothing.
        validatorSet.add(new EmailFieldValidator(emailLayout))
            .add(new EmptyFieldValidator(emailLayout));
        if (!validatorSet.validate()) {
            SnackbarUtil.showWarning(getView(), getResources().getString(R.string.email_not_valid));
            return;
        }
        // The dialog is shown before the request, and both the success and the error callback
        // dismiss it.
        progress.show();

        // The network call runs on the io scheduler and its callbacks run on the main thread, so
        // they can touch views. The returned subscription is kept so onDestroy can cancel it.
        subscription = RxJavaExtensions.safeSubscribe(networkProvider.resetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), (response) -> {
            AnalyticsHandler.log("reset_password");
            progress.dismiss();
            // The magic-link screen is pushed on top with the "mail" value and the same trimmed
            // email that was sent.
            NavigationUtil.showFragmentOnTop(this, LoginCheckMagicLink.newInstance("mail", email), R.id.fragment_container);
        }, (throwable) -> {
            // The throwable is converted into an ApiResponseError first, and ErrorHandler builds
            // the user-facing message from both the error and the throwable.
            final ApiResponseError error = ApiResponseError.fromException(throwable);
            progress.dismiss();
            SnackbarUtil.showWarning(getView(), ErrorHandler.getApiErrorMessage(error, throwable));
        }, "ForgotPasswordFragment.resetPassword");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ContextExtensionsKt.applySystemBarInsets(view, true, true, true, true);
        ContextExtensionsKt.setStatusBarTheme(this, false, ContextCompat.getColor(requireContext(), R.color.bg_normal));

        // The dialog is created here, before the click listeners are set, so resetPassword always
        // finds it non-null.
        progress = ProgressBarHelper.create(getActivity());
        emailField = view.findViewById(R.id.email);
        emailLayout = view.findViewById(R.id.til_email);
        if (getArguments() != null) {
            // Bundle.getString with a default returns "" when the key is missing or holds null, so
            // newInstance(null) leaves the field empty.
            emailField.setText(getArguments().getString(ARG_CACHED_EMAIL, ""));
        }

        view.findViewById(R.id.btn_reset_password).setOnClickListener((v) -> resetPassword());
        view.findViewById(R.id.back_button).setOnClickListener(v -> NavigationUtil.goBack(this));
    }
}
