/*
 * Shows the first-launch screen as a Compose view whose four callbacks route the user: sign-up
 * opens an info dialog, log-in pushes the phone-number login screen, and the terms and privacy
 * links first run an asynchronous internet check. That check runs on the IO scheduler and its
 * Boolean result is handled on the main thread. A true result pushes an HTML content screen into
 * R.id.fragment_container, and a false one shows an offline snackbar. The pending check is kept in
 * one field so onDestroy can cancel it. The status bar is set to a white, non-dark theme both when
 * the view is built and each time the screen appears.
 */
package com.zaldator.google.fragment.login.firstlaunch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat

import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.login.LoginWithPhoneNumber
import com.zaldator.google.fragment.login.component.InfoDialogFragment
import com.zaldator.google.fragment.login.firstlaunch.components.FirstLaunchComponent
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.SnackbarUtil

import dagger.android.support.AndroidSupportInjection

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FirstLaunchFragment : FragmentExtended() {

    /**
     * Holds only the latest connectivity check started by the terms or privacy link, and each tap
     * replaces it.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected dependencies are in place before the
        // base fragment's creation logic.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStatusBarTheme(
            false,
            ContextCompat.getColor(requireContext(), R.color.white))

        // The whole UI is a ComposeView, and the click handlers are passed as function references,
        // so the composable only calls back into this fragment.
        return ComposeView(requireContext()).apply {
            setContent {
                FirstLaunchComponent(
                    onClickSignUp = ::openSignUpScreen,
                    onClickLogIn = ::openLogInScreen,
                    termsClick = ::openTermsUrl,
                    privacyPolicyClick = ::openPrivacyPolicyUrl
                )
            }
        }
    }

    override fun onAppear() {
        super.onAppear()

        AnalyticsHandler.logScreen("first_launch")

        // Repeated on every appearance, not just at view creation, so the white status bar is set
        // again whenever this screen is shown.
        setStatusBarTheme(
            false,
            ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels a check still in flight so its callback cannot navigate or show a snackbar after
        // the fragment is destroyed.
        subscription?.unsubscribe()
    }

    private fun openSignUpScreen() {
        AnalyticsHandler.log("sign_up_tap")

        // Sign-up opens no screen here; it only shows a titled message dialog, tagged so the child
        // fragment manager can find it.
        InfoDialogFragment.newInstance(
            getString(R.string.sign_up_website_first_title),
            getString(R.string.sign_up_website_first_message)
        ).show(childFragmentManager, "InfoDialogFragment")
    }

    private fun openLogInScreen() {
        NavigationUtil.showFragmentOnTop(this, LoginWithPhoneNumber(), R.id.fragment_container)
    }

    private fun openTermsUrl() {
        subscription = checkInternetConnectionAsync().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe("FirstLaunchFragment.openTerms") {
                // The check's result decides the step: true pushes the terms page over the current
                // screen, while false leaves navigation unchanged.
                if (it) {
                    NavigationUtil.showFragmentOnTop(
                        parentFragmentManager,
                        HtmlContentFragment.newInstance(HtmlContentFragment.TERMS_URL, "ZaldaTor Legal Agreement"),
                        R.id.fragment_container
                    )
                } else {
                    SnackbarUtil.showOfflineWarning(view)
                }
            }
    }

    private fun openPrivacyPolicyUrl() {
        // Same flow as openTermsUrl, differing only in the URL, the title and the log tag.
        subscription = checkInternetConnectionAsync().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe("FirstLaunchFragment.openPrivacyPolicy") {
                if (it) {
                    NavigationUtil.showFragmentOnTop(
                        parentFragmentManager,
                        HtmlContentFragment.newInstance(HtmlContentFragment.POLICY_URL, "Privacy Policy"),
                        R.id.fragment_container
                    )
                } else {
                    SnackbarUtil.showOfflineWarning(view)
                }
            }
    }
}
