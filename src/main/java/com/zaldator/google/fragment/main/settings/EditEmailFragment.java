/*
 * Shows the signed-in user's email in an editable field and saves a changed address to the server.
 * onViewCreated fills the field from the cached CurrentUser and wires the cancel and save buttons.
 * submitEmail validates the input, fetches the account info, sets the new email on it and writes
 * it back, with the network work off the main thread. On success the cached CurrentUser and
 * account info are rewritten with the new email, the parent screen is refreshed and navigation
 * goes back; on failure the error is logged to analytics and shown in a snackbar.
 */
package com.zaldator.google.fragment.main.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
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

import java.util.HashMap;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditEmailFragment extends FragmentExtended {

    private TextView emailTextView;

    @Inject
    INetworkProvider networkProvider;

    @Inject
    IPrefs prefs;

    private Subscription requestSubscription;

    /**
     * Screen to refresh after a successful save. It is set only by newInstance and is not kept in
     * the arguments Bundle, so it is null when the fragment is created any other way; the success
     * handler checks for that.
     */
    private EditProfileFragment parentFragment;

    public static EditEmailFragment newInstance(EditProfileFragment parent) {
        EditEmailFragment fragment = new EditEmailFragment();
        fragment.parentFragment = parent;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate so networkProvider and prefs are set before any
        // later callback reads them. setHasOptionsMenu lets onOptionsItemSelected receive the
        // toolbar home item.
        AndroidSupportInjection.inject(this);
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CrashHandler.log("Show email screen");
        CurrentUser currentUser = prefs.getCurrentUser();
        Toolbar toolbar = view.findViewById(R.id.editEmailToolbar);
        ContextExtensionsKt.applyToolbarInsets(toolbar);
        ContextExtensionsKt.applySystemBarInsets(view, false, false, false, true);
        ContextExtensionsKt.applyImeInsets(view.findViewById(R.id.buttons_container));
        emailTextView = view.findViewById(R.id.email_text);
        // append adds the stored email after any text the layout already gives the field. A
        // missing user is only reported through CrashHandler, and the field is left as inflated.
        if (currentUser != null) {
            String email = currentUser.getEmail();
            if (email != null) {
                emailTextView.append(email);
            }
        } else {
            CrashHandler.assertCondition(false, "EditEmailFragment: currentUser is null in onViewCreated - possible cache cleared");
        }

        initToolBar(toolbar, getResources().getString(R.string.email_address), R.drawable.back_small);

        view.findViewById(R.id.cancel_button).setOnClickListener(v -> NavigationUtil.goBack(this));
        view.findViewById(R.id.save_button).setOnClickListener(v -> submitEmail());
    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.logScreen("set_email");
        ContextExtensionsKt.setStatusBarTheme(this, false,
                ContextCompat.getColor(requireContext(), R.color.gray10_color));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home item is consumed here and passed to the activity's back handling; other
        // items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitEmail() {
        TextInputLayout layout = getView().findViewById(R.id.til_email);
        // If the email and empty-field checks on til_email fail, a warning is shown and no dialog
        // or request is started.
        if (!new ValidatorSet(new EmailFieldValidator(layout), new EmptyFieldValidator(layout)).validate()) {
            SnackbarUtil.showWarning(getView(), getResources().getString(R.string.email_not_valid));
            return;
        }

        String email = emailTextView.getText().toString().trim();

        final Dialog progressBarDialog = ProgressBarHelper.create(getActivity());
        progressBarDialog.show();

        // This is a fetch-modify-write: the account info for the user id is loaded, only its email
        // is replaced, and the whole object goes back through setAccountInfo, so the other fields
        // are sent as the server returned them. Callbacks are observed on the main thread because
        // they touch views and the dialog.
        requestSubscription = RxJavaExtensions.safeSubscribe(
                networkProvider.getAccountInfo(prefs
                        .getCurrentUser()
                        .getId())
                        .subscribeOn(Schedulers.io())
                        .flatMap(accountInfo -> {
                            accountInfo.setEmail(email);
                            return networkProvider.setAccountInfo(prefs
                                    .getCurrentUser()
                                    .getId(), accountInfo, null, null);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (successResponse) -> {
                    AnalyticsHandler.log("set_email");
                    CurrentUser currentUser = prefs.getCurrentUser();
                    // The new CurrentUser keeps the old one's sign-in kind. Token credentials are
                    // checked first, then the autologin token, and only when both are null is the
                    // user rebuilt from email and password. For example, a user with token
                    // credentials keeps its id, credentials and password, and only the email
                    // changes.
                    if (currentUser.getTokenCredentials() != null) {
                        prefs.setCurrentUser(CurrentUser.instantiateWithTokenCredentials(email,
                                currentUser.getId(), currentUser.getTokenCredentials(), currentUser.getPassword()));
                    } else if (currentUser.getLoginToken() != null) {
                        prefs.setCurrentUser(CurrentUser.instantiateWithAutologinToken(email,
                                currentUser.getId(), currentUser.getLoginToken()));
                    } else {
                        prefs.setCurrentUser(CurrentUser.instantiateWithEmailPassword(email, currentUser.getPassword(), prefs.getCurrentUser().getId()));
                    }
                    // The cached account info is updated as well, so both stored copies carry the
                    // new email before the parent refreshes.
                    prefs.editAccountInfo(accountInfo -> accountInfo.setEmail(email));
                    progressBarDialog.dismiss();
                    if (parentFragment != null) {
                        parentFragment.refresh();
                    }
                    NavigationUtil.goBack(this);
                },
                errThrowable -> {
                    // fromException yields null for failures that are not API errors, which
                    // selects the not_http_error analytics entry. ErrorHandler still receives the
                    // throwable to build the message.
                    ApiResponseError error = ApiResponseError.fromException(errThrowable);

                    if (error != null) {
                        AnalyticsHandler.log("set_email_fail", new HashMap<String, Object>() {{
                            put("error_code", error.getErrorCode());
                            put("error", error.getMessage());
                        }});
                    } else {
                        AnalyticsHandler.log("set_email_fail", new HashMap<String, Object>() {{
                            put("error", "not_http_error");
                        }});
                    }

                    progressBarDialog.dismiss();
                    SnackbarUtil.showWarning(getView(), ErrorHandler.getApiErrorMessage(error, errThrowable));
                },
                "EditEmailFragment.submitEmail"
        );
    }
}
