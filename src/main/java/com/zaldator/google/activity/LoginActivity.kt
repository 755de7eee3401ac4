/*
 * Acts as the entry screen that decides which fragment fills R.id.fragment_container at startup.
 * On a fresh launch it waits out a two-second splash in lifecycleScope. It then hands an intent
 * token or the stored prefs user to LoginZaldaTorFragment, or falls back to FirstLaunchFragment
 * and a mobile config update check. Otherwise it shows FirstLaunchFragment at once and may show
 * the ON_START_ERROR text as a warning. Each fragment swap first checks that the activity is alive
 * and its state not yet saved, and the mobile config observer job is restarted on each resume and
 * cancelled on destroy.
 */
package com.zaldator.google.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zaldator.google.JAplication
import com.zaldator.google.R
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.fragment.login.LoginZaldaTorFragment
import com.zaldator.google.fragment.login.firstlaunch.FirstLaunchFragment
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel
import com.zaldator.google.model.CurrentUser
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.trackingApi.TrackingEventHandler
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.updateapp.checkMobileConfigUpdate
import com.zaldator.google.util.updateapp.observeMobileConfigEvents
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity(), HasSupportFragmentInjector {

    companion object {
        /**
         * Intent extra holding an autologin token; when present it wins over the user stored in
         * prefs.
         */
        const val LOGIN_WITH_TOKEN: String = "LOGIN_WITH_TOKEN"
        const val IS_APP_UPGRADE_NEEDED: String = "isAppUpgradeNeeded"
        /**
         * Intent extra with a message shown as a snackbar warning, read only on the non-splash
         * path.
         */
        const val ON_START_ERROR: String = "ON_START_ERROR"
        /**
         * Splash length in milliseconds, converted to Long for delay.
         */
        private const val SPLASH_DELAY = 2000
    }

    @Inject
    lateinit var prefs: IPrefs
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var gtmManager: IGTMManager
    @Inject
    lateinit var mobileConfigViewModel: MobileConfigViewModel
    @Inject
    lateinit var networkProvider: INetworkProvider

    private var mobileConfigJob: Job? = null
    var sipQuestionText: String? = null

    // --------------------
    // Lifecycle
    // --------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger-Android expects injection before super.onCreate, so injected fields,
        // fragmentInjector included, are ready when fragments restored by super ask for them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_login)

        TrackingEventHandler.sendAppLaunchEvent()

        CrashHandler.setup(this, prefs)
        CrashHandler.log("App launched from Log In screen v2.3.14${if (CrashHandler.didCrashInLastSessionOnStartupPref()) " launched after crash" else ""}")

        (application as JAplication).activity = this

        // Splash runs only on a fresh creation with an intent action and when the application is
        // exactly JAplication; an activity recreated after rotation has a saved bundle and takes
        // the else branch.
        if (applicationJustStarted(savedInstanceState) && !shouldSkipSplashScreen()) {
            // Show the splash for a moment, then route to autologin or the first launch screen
            lifecycleScope.launch {
                delay(SPLASH_DELAY.toLong())
                // The activity may have finished during the two-second wait, in which case nothing
                // is navigated.
                if (!isFinishing && !isDestroyed) {
                    val loginWithToken: String? = if (intent != null && intent.extras != null) {
                        intent.extras?.getString(LOGIN_WITH_TOKEN)
                    } else {
                        null
                    }
                    if (loginWithToken != null) {
                        val userWithToken = CurrentUser.instantiateWithAutologinToken(
                            null, null, loginWithToken
                        )
                        login(userWithToken)
                    } else {
                        // A user persisted from an earlier session is logged in again without a
                        // token.
                        if (prefs.currentUser != null) {
                            login(prefs.currentUser)
                        } else {
                            val firstLaunchFragment = FirstLaunchFragment()
                            // Committing a fragment transaction after state is saved throws, so
                            // this guard prevents that; the else branch only records the failure.
                            if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
                                NavigationUtil.showFragment(
                                    this@LoginActivity,
                                    firstLaunchFragment,
                                    R.id.fragment_container
                                )
                            } else {
                                CrashHandler.assertCondition(
                                    isFinishing || isDestroyed || supportFragmentManager.isStateSaved,
                                    "Failed to show FirstLaunchFragment on LoginActivity due to invalid activity state"
                                )
                            }
                            // The update check runs only when there is neither a token nor a
                            // stored user.
                            checkMobileConfigUpdate(mobileConfigViewModel)
                        }
                    }
                } else {
                    LogUtil.i("LoginActivity is finishing or destroyed, cancelling Handler task.")
                }
            }
        } else {
            // This path never reads LOGIN_WITH_TOKEN or the stored user; it shows
            // FirstLaunchFragment whenever the activity state allows.
            val strValue: String? = if (intent != null && intent.extras != null) {
                intent.extras?.getString(ON_START_ERROR)
            } else {
                null
            }

            if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
                NavigationUtil.showFragment(
                    this, FirstLaunchFragment(), R.id.fragment_container
                )
            } else {
                CrashHandler.assertCondition(
                    isFinishing || isDestroyed || supportFragmentManager.isStateSaved,
                    "Failed to show FirstLaunchFragment on LoginActivity due to invalid activity state"
                )
            }

            if (strValue != null) {
                // Waits 500 ms so the container holds a fragment when the warning is shown; if it
                // is still empty, the message is dropped.
                Handler(Looper.getMainLooper()).postDelayed({
                    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    if (fragment != null) {
                        SnackbarUtil.showWarning(fragment.view, strValue)
                    }
                }, 500)
            }
        }
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentInjector
    }

    /**
     * Passes the user, possibly null, to LoginZaldaTorFragment as autologinUser, then shows it
     * under the same state guard as the other swaps.
     */
    private fun login(loginUser: CurrentUser?) {
        val loginFragment = LoginZaldaTorFragment().apply {
            this.autologinUser = loginUser
        }
        if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
            NavigationUtil.showFragment(this, loginFragment, R.id.fragment_container)
        } else {
            CrashHandler.assertCondition(
                isFinishing || isDestroyed || supportFragmentManager.isStateSaved,
                "Failed to show LoginZaldaTorFragment on LoginActivity due to invalid activity state"
            )
        }
    }

    /**
     * True only for a new instance with no saved bundle whose intent has a non-empty action, such
     * as a launcher start; an intent without an action skips the splash.
     */
    private fun applicationJustStarted(savedInstanceState: Bundle?): Boolean =
        savedInstanceState == null && intent != null && !TextUtils.isEmpty(intent.action)

    /**
     * Any application object whose runtime class is not exactly JAplication, a subclass included,
     * skips the splash.
     */
    private fun shouldSkipSplashScreen(): Boolean =
        application.javaClass != JAplication::class.java

    override fun onResume() {
        super.onResume()
        // A new observer job is started on every resume. Any earlier job is cancelled first, and
        // the latest job is kept for onDestroy to cancel.
        mobileConfigJob?.cancel()
        mobileConfigJob = observeMobileConfigEvents(mobileConfigViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the observer started by the last onResume so it does not outlive the activity.
        mobileConfigJob?.cancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logs the new configuration through CrashHandler; no layout or state changes here.
        CrashHandler.log("LoginActivity onConfigurationChanged: $newConfig")
    }
}
