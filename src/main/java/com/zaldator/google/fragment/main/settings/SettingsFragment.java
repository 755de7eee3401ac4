/*
 * Builds the settings screen and wires each row to an action. After injection in onCreate,
 * onViewCreated binds the views and attaches the handlers. Most navigation taps share a global
 * in-progress flag in NavigationUtil: a handler sets it before opening a screen, and onAppear
 * clears it, so a repeated tap is ignored until the screen reappears. The push switch first checks
 * permission, then connectivity, then registers or unregisters the token, and rolls back on
 * failure. Sign-out unregisters the token and then, on success or failure alike, wipes local state
 * and restarts at the login activity.
 */
package com.zaldator.google.fragment.main.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zaldator.google.R;
import com.zaldator.google.activity.HowToActivity;
import com.zaldator.google.activity.LoginActivity;
import com.zaldator.google.db.JaDataBase;
import com.zaldator.google.db.messages.MessageDbHelper;
import com.zaldator.google.domain.experts.FavoriteExpertManager;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.main.HtmlContentFragment;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.fragment.main.settings.feedback.FeedbackCategoriesFragment;
import com.zaldator.google.fragment.main.settings.manageMembership.ManageMembershipFragment;
import com.zaldator.google.model.PushDeviceRegistration;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.ExperimentUtil;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.BuildTypeHelper;
import com.zaldator.google.util.CheckInternetConnectionKt;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.PushNotificationsHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SafeClickListener;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingsFragment extends FragmentExtended {

    /**
     * Injected store for account info, current user and push state, read by almost every handler
     * below; it is only usable after onCreate has run injection.
     */
    @Inject
    IPrefs prefs;
    @Inject
    INetworkProvider networkProvider;

    @Inject
    JaDataBase jaDataBase;

    @Inject
    SettingsViewModel viewModel;

    @Inject
    ITokenCredentialsConverter tokenCredentialsConverter;

    /**
     * Container holding all setting rows; it stays null until onViewCreated, which is why onResume
     * and onViewStateRestored check it first.
     */
    ViewGroup tableView;

    /**
     * Launcher for the system notification settings screen; its result callback re-reads the
     * permission after the user returns.
     */
    private ActivityResultLauncher<Intent> settingsResultLauncher;

    /**
     * Progress dialog, created only when an activity is attached; it is shown during sign-out and
     * while the membership link is being prepared.
     */
    private Dialog progress;

    /**
     * Kept as a field so the settings result callback and the offline branch can reset the switch
     * outside its own listener.
     */
    private Switch pushNotificationsSwitch = null;

    /**
     * Stores the flag under "showBackButton"; onViewCreated reads it to decide whether the toolbar
     * gets a back arrow.
     */
    public static SettingsFragment newInstance(boolean showBackButton) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBackButton", showBackButton);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are set before the
        // superclass and later lifecycle steps read them.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            progress = ProgressBarHelper.create(getActivity());
        }

        Toolbar toolbar = view.findViewById(R.id.settinsToolbar);
        ContextExtensionsKt.applyToolbarInsets(toolbar);
        ContextExtensionsKt.applySystemBarInsets(view, false, false, false, true);
        initToolBar(toolbar, getResources().getString(R.string.title_settings));

        pushNotificationsSwitch = view.findViewById(R.id.settings_push_notifications_switch);
        // The switch is set from the stored preference before the listener is attached, so this
        // initial setChecked does not trigger a network request.
        pushNotificationsSwitch.setChecked(prefs.getPushNotificationsOn());
        pushNotificationsSwitch.setOnCheckedChangeListener(this::onPushNotificationsSwitchToggled);

        // The user may or may not grant the permission in system settings, so it is checked again
        // here. Only when it is granted does the screen register and turn the switch on; otherwise
        // the switch stays off.
        settingsResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        handlePushNotificationSwitchChange(pushNotificationsSwitch, true);
                        pushNotificationsSwitch.setChecked(true);
                    }
                }
        );

        // When arguments are missing, the back arrow is treated as not wanted, so the toolbar
        // keeps no navigation icon.
        if (getArguments() != null && getArguments().getBoolean("showBackButton")) {
            toolbar.setNavigationIcon(R.drawable.ic_back_gray);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.goBack(SettingsFragment.this);
                }
            });
        }
        tableView = view.findViewById(R.id.settings_table_view);
        // Setting the flag before showing the screen blocks a second push from a double tap;
        // onAppear clears it when this screen is visible again.
        tableView.findViewById(R.id.settings_edit_profile).setOnClickListener(v -> {
            if (!NavigationUtil.isNavigationInProgress()) {
                NavigationUtil.setNavigationInProgress(true);
                NavigationUtil.showFragmentOnTop(SettingsFragment.this, EditProfileFragment.newInstance(), R.id.fragment_container);
            }
        });

        // Sets the membership row's first visibility from stored account info before any fragment
        // result arrives.
        updateMembershipButton();
        // The listener is registered on the parent manager under "requestKey" and tied to this
        // fragment's lifecycle. Whenever a result is posted under that key, it recomputes
        // membership visibility and the password badge from prefs; the result bundle's own value
        // is not used.
        getParentFragmentManager().setFragmentResultListener("requestKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                result.getBoolean("buttonVisibility", false);
                updateMembershipButton();
                updatePasswordBadge();
            }
        });

        tableView.findViewById(R.id.settings_manage_membership).setOnClickListener(v -> {
            if (!NavigationUtil.isNavigationInProgress()) {
                NavigationUtil.setNavigationInProgress(true);
                NavigationUtil.showFragmentOnTop(SettingsFragment.this, ManageMembershipFragment.newInstance(), R.id.fragment_container);
            }
        });

        tableView.findViewById(R.id.settings_how_to).setOnClickListener(v -> {
            if (!NavigationUtil.isNavigationInProgress()) {
                NavigationUtil.setNavigationInProgress(true);
                // Here the flag guards an activity launch rather than a fragment push; it is
                // cleared again by onAppear.
                startActivity(new Intent(getContext(), HowToActivity.class));
            }
        });

        tableView.findViewById(R.id.settings_legal_agreement).setOnClickListener(v -> {
            // The connectivity check runs on the io scheduler and delivers on the main thread, so
            // the fragment is pushed and the snackbar shown on the UI thread. The last argument is
            // the label passed to safeSubscribe for this subscription.
            RxJavaExtensions.safeSubscribe(CheckInternetConnectionKt.checkInternetConnectionAsync()
                            .toObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    online -> {
                        if (online) {
                            // Ignore the tap while another navigation is in progress
                            if (!NavigationUtil.isNavigationInProgress()) {
                                NavigationUtil.setNavigationInProgress(true);
                                NavigationUtil.showFragmentOnTop(SettingsFragment.this, HtmlContentFragment.newInstance(HtmlContentFragment.TERMS_URL, "ZaldaTor Legal Agreement"), R.id.fragment_container);
                            }
                        } else {
                            // When offline, the tap only shows a warning and the navigation flag
                            // stays untouched, so the row can be tapped again.
                            SnackbarUtil.showOfflineWarning(getView());
                        }
                    }, "SettingsFragment.openLegalAgreement");
        });

        tableView.findViewById(R.id.settings_privacy_policy).setOnClickListener(v -> {
            // Same flow as the legal agreement row, but it opens the policy URL; offline shows a
            // warning instead.
            RxJavaExtensions.safeSubscribe(CheckInternetConnectionKt.checkInternetConnectionAsync()
                            .toObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    online -> {
                        if (online) {
                            // Ignore the tap while another navigation is in progress
                            if (!NavigationUtil.isNavigationInProgress()) {
                                NavigationUtil.setNavigationInProgress(true);
                                NavigationUtil.showFragmentOnTop(SettingsFragment.this, HtmlContentFragment.newInstance(HtmlContentFragment.POLICY_URL, "Privacy Policy"), R.id.fragment_container);
                            }
                        } else {
                            SnackbarUtil.showOfflineWarning(getView());
                        }
                    }, "SettingsFragment.openPrivacyPolicy");
        });


        // Feedback uses SafeClickListener rather than the navigation flag to suppress repeated
        // taps. It also opens the screen through the parent fragment manager.
        SafeClickListener.Companion.setSafeOnClickListener(tableView.findViewById(R.id.settings_feedback), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                AnalyticsHandler.log("feedback_tap");
                NavigationUtil.showFragmentOnTop(getParentFragmentManager(), FeedbackCategoriesFragment.newInstance(true), R.id.fragment_container);
                return Unit.INSTANCE;
            }
        });

        // Logging and notification cancelling always happen, but the rest of sign-out runs only
        // when account info is stored.
        tableView.findViewById(R.id.settings_log_out).setOnClickListener(v -> {
            CrashHandler.log("User signed out");
            AnalyticsHandler.log("user_sign_out");

            // Resets this experiment flag so the next login checks its assignment again.
            ExperimentUtil.INSTANCE.getLogInExperimentAssignmentChecked().setValue(false);

            if (getActivity() != null) {
                // Cancels every notification this app has posted, so none stay visible for the
                // user who is leaving.
                NotificationManager notificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }
            AccountInfo accountInfo = prefs.getAccountInfo();
            if (accountInfo != null) {
                // The progress dialog stays visible until the unregister call either succeeds or
                // fails.
                progress.show();
                PushNotificationsHelper.unregisterToken(networkProvider, prefs.getAccountInfo(), prefs.getPushNotificationsToken(),
                        pushDeviceRegistration -> {
                            progress.dismiss();
                            prefs.clearCurrentUser();
                            prefs.setCustomBoolean("GA_sip_flow_subscribe_logged", false);
                            prefs.clear();
                            navigateToLoginScreen();
                            FavoriteExpertManager.clearAndReset();
                            prefs.clearGuestUser();
                            clearAllTables();
                            ExperimentUtil.INSTANCE.isPearlAISearchV4AssignmentChecked().setValue(false);
                        }, throwable -> {
                            progress.dismiss();
                            prefs.clearCurrentUser();
                            prefs.setCustomBoolean("GA_sip_flow_subscribe_logged", false);
                            prefs.clear();
                            navigateToLoginScreen();
                            FavoriteExpertManager.clearAndReset();
                            prefs.clearGuestUser();
                            clearAllTables();
                            ExperimentUtil.INSTANCE.isPearlAISearchV4AssignmentChecked().setValue(false);
                        });
            }
        });

        TextView tvVersion = tableView.findViewById(R.id.settingsVersion);
        String version;
        // Release builds show a short version label; all other builds show a longer multi-line
        // build description.
        if (BuildTypeHelper.isRelease()) {
            version = "ZaldaTor v2.3.14";
        } else {
            version = "ZaldaTor for Google (release)\nv2.3.14(260617100) 'HEAD'  ,"
                    + " last commit 'Merged PR 115286 Version update 2314 Bump app version to 2314 versionPatch 14 and update Azure pipeline build variables Version 2314 PreviouslyDeployedVersion 2313 Related work items 131112' by 'Sam Rivera'";
        }

        tvVersion.setText(version);
    }

    /**
     * Shows the row and its container only for a stored member account with no pending
     * subscription change. For example, a member whose change is still pending gets both set to
     * GONE, and so does a user with no stored account info.
     */
    private void updateMembershipButton() {
        AccountInfo accInfo = prefs.getAccountInfo();
        if (accInfo != null && accInfo.isMember() && !accInfo.isSubscriptionChangePending()) {
            tableView.findViewById(R.id.settings_manage_membership).setVisibility(View.VISIBLE);
            tableView.findViewById(R.id.ll_manage).setVisibility(View.VISIBLE);
        } else {
            tableView.findViewById(R.id.settings_manage_membership).setVisibility(View.GONE);
            tableView.findViewById(R.id.ll_manage).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This can run before onViewCreated has set tableView, hence the null check.
        if (tableView != null) {
            updateMembershipButton();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Visibility is recomputed after state restore so a restored view reflects current account
        // info rather than saved view state.
        if (tableView != null) {
            updateMembershipButton();
        }
    }

    /**
     * Opens the membership management page in an external viewer. It shows progress and checks
     * connectivity first. If the stored login token is empty, it fetches an autologin token by
     * user id; otherwise it reuses the stored one. Example: an empty stored token leads to the
     * network call, and analytics logs "request".
     */
    private void manageMembershipWebView() {

        progress.show();
        RxJavaExtensions.safeSubscribe(CheckInternetConnectionKt.checkInternetConnectionAsync()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                online -> {
                    if (online) {
                        Observable<String> tokenSource =
                                TextUtils.isEmpty(prefs.getCurrentUser().getLoginToken())
                                        ? networkProvider.getAutologinToken(
                                        prefs.getCurrentUser().getId())
                                        : Observable.just(prefs.getCurrentUser().getLoginToken());

                        RxJavaExtensions.safeSubscribe(tokenSource.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                token -> {
                                    progress.dismiss();
                                    AnalyticsHandler.log("open_link", new HashMap<String, Object>() {{
                                        put("autologin_token", TextUtils.isEmpty(prefs.getCurrentUser().getLoginToken()) ? "request" : "reuse");
                                        put("target", "manage_membership");
                                    }});

                                    // On success the token goes into the "jats" query parameter
                                    // together with "fromandroidapp=1".
                                    Uri.Builder uri = new Uri.Builder()
                                            .scheme("https")
                                            .authority(getString(R.string.mySecure_host_name))
                                            .appendPath("managepearlunlimited")
                                            .appendQueryParameter("jats", token)
                                            .appendQueryParameter("fromandroidapp", "1");

                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
                                    startActivity(intent);
                                },
                                e -> {
                                    progress.dismiss();
                                    AnalyticsHandler.log("open_link", new HashMap<String, Object>() {{
                                        put("autologin_token", "n/a");
                                        put("target", "manage_membership");
                                    }});

                                    Uri.Builder uri = new Uri.Builder()
                                            .scheme("https")
                                            .authority(getString(R.string.mySecure_host_name))
                                            .appendPath("managepearlunlimited")
                                            .appendQueryParameter("fromandroidapp", "1");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
                                    startActivity(intent);
                                }, "SettingsFragment.getAutologinToken");

                    } else {
                        // When offline, the progress dialog is dismissed here, because neither
                        // token callback will run.
                        progress.dismiss();
                        SnackbarUtil.showOfflineWarning(getView());
                    }
                }, "SettingsFragment.checkConnection");
    }

    /**
     * Each return to this screen clears the navigation flag, so guarded rows respond to taps
     * again.
     */
    @Override
    protected void onAppear() {
        // reset any pending navigation
        NavigationUtil.setNavigationInProgress(false);
        super.onAppear();
        // update status bar color
        ContextExtensionsKt.setStatusBarTheme(
                this,
                false,
                ContextCompat.getColor(requireContext(), R.color.gray10_color)
        );

        // fire screen open event
        AnalyticsHandler.logScreen("settings");
        // Refreshes the badge each time the screen appears, in case the password state changed
        // while another screen was open.
        updatePasswordBadge();
    }

    /**
     * Throws if there is no current user. When the user no longer needs a password update, it
     * removes settings badge 4 from MainFragment, but only if MainFragment is the fragment in the
     * container.
     */
    private void updatePasswordBadge() {
        if (!Objects.requireNonNull(prefs.getCurrentUser()).isNeedUpdatePassword()) {
            Fragment fragment = getParentFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof MainFragment) ((MainFragment) fragment).removeSettingBadge(4);
        }
    }

    /**
     * Turning on without the notification permission opens the explanation dialog and resets the
     * switch to off instead of calling the server. That setChecked(false) fires this listener
     * again with isChecked false, and the call then takes the else branch. All other changes go
     * straight to the connectivity and register step.
     */
    private void onPushNotificationsSwitchToggled(CompoundButton switchView, boolean isChecked) {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                isChecked) {
            openNotificationSettings();
            pushNotificationsSwitch.setChecked(false);
        } else {
            handlePushNotificationSwitchChange(switchView, isChecked);
        }
    }

    /**
     * Checks connectivity, then registers the token when isChecked is true or unregisters it when
     * false. The stored preference is written only on success.
     */
    private void handlePushNotificationSwitchChange(CompoundButton switchView, boolean isChecked) {
        RxJavaExtensions.safeSubscribe(CheckInternetConnectionKt.checkInternetConnectionAsync()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                online -> {
                    if (online) {
                        // The switch is disabled while the request is in flight, so further
                        // toggles cannot start overlapping requests; both callbacks enable it
                        // again.
                        switchView.setEnabled(false);
                        // The stored value is captured before the request, so the failure path can
                        // restore the switch to what it was.
                        boolean pushNotificationsWereOn = prefs.getPushNotificationsOn();
                        String pushNotificationsToken = prefs.getPushNotificationsToken();
                        AccountInfo accountInfo = prefs.getAccountInfo();
                        Action1<PushDeviceRegistration> successAction = pushDeviceRegistration -> {
                            AnalyticsHandler.log("pn_switch_change",
                                    new HashMap<String, Object>() {{
                                        put("action", isChecked ? "on" : "off");
                                    }});

                            switchView.setEnabled(true);
                            prefs.setPushNotificationsOn(isChecked);
                        };
                        Action1<Throwable> failAction = throwable -> {
                            AnalyticsHandler.log("pn_switch_change",
                                    new HashMap<String, Object>() {{
                                        put("action", "failed");
                                    }});

                            switchView.setChecked(pushNotificationsWereOn);
                            switchView.setEnabled(true);
                        };
                        if (isChecked) {
                            CrashHandler.log("Switch Push Notifications on");
                            PushNotificationsHelper.registerToken(networkProvider, accountInfo,
                                    pushNotificationsToken, successAction,
                                    failAction);
                        } else {
                            CrashHandler.log("Switch Push Notifications off");
                            PushNotificationsHelper.unregisterToken(networkProvider, accountInfo,
                                    pushNotificationsToken, successAction,
                                    failAction);
                        }
                    } else {
                        // When offline, the switch snaps back to the stored value and no request
                        // is made.
                        if (pushNotificationsSwitch != null) {
                            pushNotificationsSwitch.setChecked(prefs.getPushNotificationsOn());
                        }
                        SnackbarUtil.showOfflineWarning(getView());
                    }
                }, "SettingsFragment.handlePushNotification");
    }

    /**
     * Explains that notifications are off and offers to open the app's notification settings.
     * Nothing happens when no activity is attached.
     */
    private void openNotificationSettings() {
        Activity activity = getActivity();
        if (activity != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.CustomMaterialDialog);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View customView = inflater.inflate(R.layout.info_alert_screen, null);
            builder.setView(customView);

            Button negativeButton = customView.findViewById(R.id.negativeButton);
            Button positiveButton = customView.findViewById(R.id.positiveButton);

            TextView tvInfoScreenTitle = customView.findViewById(R.id.tvInfoScreenTitle);
            TextView tvInfoScreenMessage = customView.findViewById(R.id.tvInfoScreenMessage);

            AlertDialog dialog = builder.create();

            negativeButton.setText(activity.getString(R.string.not_now));
            positiveButton.setText(activity.getString(R.string.open_settings));

            // The title and message views are null-checked because the inflated layout may not
            // contain them.
            if (tvInfoScreenTitle != null) {
                tvInfoScreenTitle.setVisibility(View.VISIBLE);
                tvInfoScreenTitle.setText(activity.getString(R.string.notifications_permissions_turned_off_title));
                tvInfoScreenTitle.setTextSize(20);
            }

            if (tvInfoScreenMessage != null) {
                tvInfoScreenMessage.setVisibility(View.VISIBLE);
                tvInfoScreenMessage.setText(activity.getString(R.string.notifications_permissions_turned_off_message));
                tvInfoScreenMessage.setTextSize(16);
            }

            negativeButton.setOnClickListener(view -> dialog.dismiss());
            positiveButton.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                // Launching through settingsResultLauncher means the permission is checked again
                // in its callback when the user returns.
                settingsResultLauncher.launch(intent);
                dialog.dismiss();
            });

            dialog.show();
        }
    }

    /**
     * Clears the message database tables through MessageDbHelper, posted to the activity's UI
     * thread; getActivity() must be non-null when this is called.
     */
    private void clearAllTables() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDbHelper messageDbHelper = MessageDbHelper.INSTANCE;
                messageDbHelper.clearAllTables(jaDataBase);
            }
        });

    }

    /**
     * Starts the login activity and finishes the host activity, so going back does not return to
     * the signed-out session's screens.
     */
    private void navigateToLoginScreen() {
        if (getActivity() != null) {
            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(mIntent);
            getActivity().finish();
        }
    }
}
