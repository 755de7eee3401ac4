/*
 * Shows a Compose onboarding screen that asks for the notification permission, then fetches the
 * push token, registers it with the backend and leaves onboarding for MainActivity. Permission
 * results arrive from one of two launchers: the system dialog launcher, or the settings launcher
 * after a trip to the app's notification settings. Both paths lead to retrieveDeviceToken. That
 * method falls back to the token kept in prefs, and registerDeviceToken shows the shared progress
 * dialog while registering and calls gotoMainActivityScreen on success. gotoMainActivityScreen
 * picks the destination from the question arguments set by newInstance. prefs and networkProvider
 * are injected in onCreateView, so no path may touch them before that.
 */
package com.zaldator.google.fragment.onboarding

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.messaging.FirebaseMessaging
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.PushNotificationsHelper
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class OnboardingNotificationScreen : Fragment() {
    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var prefs: IPrefs

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the started state; registering later, for example from a click,
     * throws.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                AnalyticsHandler.log("pn_permissions_grant")
                prefs.setPushNotificationsOn(true)
                retrieveDeviceToken()
            } else {
                AnalyticsHandler.log("pn_permissions_deny")
                // When the system no longer shows the dialog, the permission can only be granted
                // from settings.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    openNotificationSettings(requireContext())
                }
            }
        }

    /**
     * Built in onCreateView and null until then; registerDeviceToken uses null-safe calls, so with
     * no dialog nothing is shown.
     */
    var progress: Dialog? = null

    /**
     * The settings screen reports no grant result, so the callback ignores the activity result and
     * re-reads the permission when the user comes back.
     */
    private val settingsResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val isGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                AnalyticsHandler.log("pn_permissions_grant")
                prefs.setPushNotificationsOn(true)
                retrieveDeviceToken()
            } else {
                AnalyticsHandler.log("pn_permissions_deny")
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before prefs or networkProvider is read; onViewCreated and both
        // launcher callbacks rely on it having happened here.
        AndroidSupportInjection.inject(this)

        AnalyticsHandler.logScreen("onboarding_push_notifications")
        progress = ProgressBarHelper.create(requireActivity())
        return ComposeView(requireContext()).apply {
            CrashHandler.log("Show Onboarding Notification Screen")
            setContent {
                // Each callback is remembered with the fragment as key, so recomposition keeps the
                // same lambda for this fragment's lifetime. Doing it later still fetches and
                // registers a token, and a successful registration navigates away even without the
                // permission.
                OnboardingNotificationUI(
                    onDoItLater = remember(this@OnboardingNotificationScreen) {
                        {
                            AnalyticsHandler.log("pn_permissions_onboarding_later_tap")
                            retrieveDeviceToken()
                        }
                    },
                    onAllowNotifications = remember(this@OnboardingNotificationScreen) {
                        {
                            AnalyticsHandler.log("pn_permissions_onboarding_allow_tap")
                            requestNotificationPermission()
                            // Marked completed as soon as the request is started, not when it
                            // resolves, because the dialog and settings launchers report back
                            // asynchronously.
                            prefs.setOnboardingCompleted()
                        }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Check permission status when the fragment is created
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The when compares GRANTED against the live check, so only an already granted
            // permission acts here; otherwise no branch runs and the screen stays up waiting for a
            // tap. With a stored token the flow moves straight on, and without one it turns push
            // on and registers a fresh token.
            when (PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) -> {
                    // Permission is granted
                    // Navigate to Our App
                    if (!TextUtils.isEmpty(prefs.getPushNotificationsToken())){
                        gotoMainActivityScreen()
                    } else {
                        prefs.setPushNotificationsOn(true)
                        retrieveDeviceToken()
                    }
                }
            }
        } else {
            // Permission is automatically granted on devices below API 33
            gotoMainActivityScreen()
        }
    }
    /**
     * Chooses among three paths: an existing grant goes straight to token retrieval, a rationale
     * case opens app notification settings, and otherwise the system dialog is launched on API 33
     * and up. Below 33 the last branch does nothing.
     */
    private fun requestNotificationPermission() {
        when {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED -> {
                // Permission is already granted, go ahead with your logic
                prefs.setPushNotificationsOn(true)
                // Navigate to Our App
                retrieveDeviceToken()
            }

            // Check if the system would show the permission dialog, and if not, open settings
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                openNotificationSettings(requireContext())
            }

            // Request the permission (on API 33+ devices where it's required)
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * Opens the system notification page for this app by package name; settingsResultLauncher
     * handles the return and re-checks the permission.
     */
    private fun openNotificationSettings(context: Context) {
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        settingsResultLauncher.launch(intent)
    }



    private fun gotoMainActivityScreen() {
        // Both arguments default to empty when missing, for example when the fragment was created
        // without newInstance, and then the home fallback is taken.
        val questionId = this.arguments?.getString(KEY_QUESTION_ID).orEmpty()
        val questionState = arguments?.getString(KEY_QUESTION_STATE).orEmpty()
        // Example: id "42" with state "AnswerProposed" goes to goToMainActivity; an empty id or an
        // empty state falls back to NavigationUtil.goHomeWithRefresh.
        if (!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(questionState)) {
            goToMainActivity(questionId, questionState)
        } else {
            activity?.let {
                NavigationUtil.goHomeWithRefresh(it)
            }
        }
    }

    private fun goToMainActivity(questionID: String, questionState: String) {
        val intent = Intent(activity as Context, MainActivity::class.java)
        // Check if the questionID is not empty and questionState is either "AnswerProposed" or "WaitingForCustomer"
        if (!TextUtils.isEmpty(questionID) &&
            (questionState == "AnswerProposed" || questionState == "WaitingForCustomer")
        ) {
            intent.apply {
                action = "action_open_qna"
                putExtra("questionId", questionID)// Pass the question's id to the MainActivity
                putExtra("triggered_by_notification", false)
            }
            AnalyticsHandler.log("onboarding_navigate_to_qna")
        } else {
            // If the questionID is empty or the questionState doesn't match, MainActivity opens without a question
            AnalyticsHandler.log("onboarding_navigate_to_my_questions")
        }
        CrashHandler.log("Onboarding finished")
        // Start the MainActivity and finish the current activity
        activity?.startActivity(intent)
        // Finishing the host activity removes onboarding from the back stack, so Back from
        // MainActivity does not return here.
        activity?.finish()
    }


    /**
     * The two keys are private, so callers must go through newInstance to set the question
     * arguments.
     */
    companion object {
        const val TAG = "OnboardingMainFragment"
        private const val KEY_QUESTION_ID = "key_question_id"
        private const val KEY_QUESTION_STATE = "key_question_state"

        /**
         * Stores the id and state as fragment arguments, which the framework restores with the
         * fragment, so gotoMainActivityScreen still finds them after recreation.
         */
        fun newInstance(questionID: String, questionState: String): OnboardingNotificationScreen {
            val args = Bundle().apply {
                putString(KEY_QUESTION_ID, questionID)
                putString(KEY_QUESTION_STATE, questionState)
            }
            return OnboardingNotificationScreen().apply {
                arguments = args
            }
        }
    }

    /**
     * Asks Firebase for the current token asynchronously. On failure it reuses the token saved in
     * prefs, and only when none exists does it report the error and navigate on without
     * registering.
     */
    private fun retrieveDeviceToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
            if (!tokenTask.isSuccessful) {
                // Fetch from prefs
                val oldToken = prefs.getPushNotificationsToken()
                if (!TextUtils.isEmpty(oldToken)){
                    registerDeviceToken(oldToken)
                } else {
                    CrashHandler.assertCondition(
                        false,
                        "Error during receiving push device token"
                    )
                    gotoMainActivityScreen()
                }
                return@addOnCompleteListener
            }

            // On success the result is the token string, which goes straight to the backend; this
            // path does not write it into prefs.
            val token = tokenTask.result
            registerDeviceToken(token)
        }
    }

    private fun registerDeviceToken(token: String) {
        // Shows the dialog only if it exists and is hidden, so repeated calls from both launchers
        // do not show it a second time.
        if (progress?.isShowing == false) {
            progress?.show()
        }

        // The first lambda is the success path and navigates away; the second receives the
        // failure, closes the dialog and reports it, leaving the user on this screen.
        PushNotificationsHelper.registerToken(networkProvider, prefs.getAccountInfo(), token, {
            // Successfully registered
            progress?.dismiss()
            gotoMainActivityScreen()
        }, { exception ->
            progress?.dismiss()
            CrashHandler.assertCondition(false, "Error during registration push device token")
        })
    }
}
