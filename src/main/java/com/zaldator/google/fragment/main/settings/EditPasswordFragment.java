/*
 * Lets the user enter a new password and saves it to the server. onViewCreated wires the cancel
 * button, which logs a cancel event and goes back, and the save button, which runs submitPassword.
 * submitPassword validates the field, loads the account info, sets the new password on it and
 * writes it back. On success it clears the pending update-password flag, posts a fragment result
 * to the parent fragment manager and goes back; on failure it logs the error and shows a snackbar.
 */
package com.zaldator.google.fragment.main.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.validator.EmptyFieldValidator;
import com.zaldator.google.util.validator.MinValueFieldValidator;
import com.zaldator.google.util.validator.ValidatorSet;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditPasswordFragment extends FragmentExtended {

    private TextView passwordTextView;

    @Inject
    INetworkProvider networkProvider;

    @Inject
    IPrefs prefs;

    private Subscription requestSubscription;

    private Button cancelButton;
    private Button saveButton;

    public static EditPasswordFragment newInstance() {
        EditPasswordFragment fragment = new EditPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate so prefs is ready when onAppear reads the current
        // user. The options menu flag routes the toolbar home item to onOptionsItemSelected.
        AndroidSupportInjection.inject(this);
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.editPasswordToolbar);
        ContextExtensionsKt.applyToolbarInsets(toolbar);
        ContextExtensionsKt.applySystemBarInsets(view, false, false, false, true);
        ContextExtensionsKt.applyImeInsets(view.findViewById(R.id.buttons_container));
        passwordTextView = view.findViewById(R.id.password_text);

        initToolBar(toolbar, getResources().getString(R.string.update_password), R.drawable.back_small);

        cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> {
            AnalyticsHandler.log("set_password_cancel");
            NavigationUtil.goBack(this);
        });

        saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(v -> submitPassword());
    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.logScreen("set_password");
        // When the current user is still flagged to update the password, this appearance is also
        // logged as a tooltip tap.
        if (prefs.getCurrentUser().isNeedUpdatePassword()) {
            AnalyticsHandler.log("reset_password_from_tooltip_tap");
        }
        ContextExtensionsKt.setStatusBarTheme(this, false,
                ContextCompat.getColor(requireContext(), R.color.gray10_color));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item is consumed and passed to the activity's back handling.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitPassword() {
        TextInputLayout layout = getView().findViewById(R.id.til_password);
        // Both the empty check and MinValueFieldValidator with 6 on til_password must pass. Any
        // failure is logged with the reason password_short and no request is made. Unlike the
        // email screen, no snackbar is shown here.
        if (!new ValidatorSet(new EmptyFieldValidator(layout), new MinValueFieldValidator(layout, 6)).validate()) {
            AnalyticsHandler.log("set_password_failed", new HashMap<String, Object>() {{
                put("reason", "password_short");
            }});

            return;
        }

        // The password is trimmed before sending, so leading and trailing spaces are not part of
        // it.
        String password = passwordTextView.getText().toString().trim();

        final Dialog progressBarDialog = ProgressBarHelper.create(getActivity());
        progressBarDialog.show();

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setPassword(password);
        // The account info fetched for the user id gets only the new password and is sent back
        // whole. Results are delivered on the main thread.
        requestSubscription = RxJavaExtensions.safeSubscribe(
                networkProvider.getAccountInfo(prefs
                        .getCurrentUser()
                        .getId())
                        .subscribeOn(Schedulers.io())
                        .flatMap(acInfo -> {
                            acInfo.setPassword(password);
                            return networkProvider.setAccountInfo(prefs
                                    .getCurrentUser()
                                    .getId(), acInfo, null, null);
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (successResponse) -> {
                    AnalyticsHandler.log("set_password");
                    // The flag is cleared on the CurrentUser object returned by prefs. The tooltip
                    // success event is logged only when the flag was set.
                    if (prefs.getCurrentUser().isNeedUpdatePassword()) {
                        AnalyticsHandler.log("reset_password_from_tooltip_succeed");
                        prefs.getCurrentUser().setNeedUpdatePassword(false);
                    }
                    progressBarDialog.dismiss();
                    // The result under requestKey carries buttonVisibility true to whichever
                    // listener the parent fragment manager has registered for that key. The back
                    // press then goes through the dispatcher so registered callbacks see it.
                    Bundle result = new Bundle();
                    result.putBoolean("buttonVisibility", true);
                    getParentFragmentManager().setFragmentResult("requestKey", result);
                    if (getActivity() != null) {
                        getActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                },
                errThrowable -> {
                    // Here error_code holds the HTTP status and error holds the API error code.
                    // Non-API failures log not_http_error, and in both cases the dialog is
                    // dismissed and a message is shown.
                    ApiResponseError error = ApiResponseError.fromException(errThrowable);
                    if (error != null) {
                        AnalyticsHandler.log("set_password_fail", new HashMap<String, Object>() {{
                            put("error_code", error.getStatus());
                            put("error", error.getErrorCode());
                        }});
                    } else {
                        AnalyticsHandler.log("set_password_fail", new HashMap<String, Object>() {{
                            put("error", "not_http_error");
                        }});
                    }

                    progressBarDialog.dismiss();
                    SnackbarUtil.showWarning(getView(), ErrorHandler.getApiErrorMessage(error, errThrowable));
                },
                "EditPasswordFragment.submitPassword"
        );
    }
}
