/*
 * Shows the Compose screen where a user types a question before signing up, and passes that
 * question on to the email sign-up screen. While the screen is open, the text is kept in
 * savedQuestionText. It is loaded from LoginActivity when the view is built and written back there
 * when the fragment is destroyed, so a question typed earlier comes back when the screen is
 * reopened. The terms and privacy links first check for an internet connection, then either open
 * the page in an HTML fragment or show an offline warning.
 */
package com.zaldator.google.fragment.login.signup.askquestion

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.login.signup.SignUpEmailFragment
import com.zaldator.google.fragment.login.signup.askquestion.components.SignUpAskQuestionComposeComponent
import com.zaldator.google.fragment.main.HtmlContentFragment
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.setStatusBarTheme
import dagger.android.support.AndroidSupportInjection
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SignUpAskQuestionFragment : FragmentExtended() {

    /**
     * Updated on every keystroke through onTextChanged, and used as the initial text given to the
     * Compose component.
     */
    private var savedQuestionText = ""
    /**
     * Holds the most recent link-opening subscription, which is unsubscribed in onDestroy.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (
            activity as? LoginActivity
        )?.let { loginActivity ->
            if (!TextUtils.isEmpty(loginActivity.sipQuestionText)) {
                // Restores a question kept by the activity only when it is non-empty, so an empty
                // activity value leaves the field blank.
                savedQuestionText = loginActivity.sipQuestionText ?: ""
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                SignUpAskQuestionComposeComponent(
                    onAskButtonClick = { questionText -> openSignUpScreen(questionText) },
                    onTextChanged = { questionText -> onTextChanged(questionText) },
                    onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    termsClick = { openTermsUrl()},
                    privacyPolicyClick = { openPrivacyPolicyUrl() },
                    savedQuestionText = savedQuestionText
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        
        // Stops a pending connection check so its callback does not try to navigate after the
        // fragment is gone.
        subscription?.unsubscribe()
        
        (
            activity as? LoginActivity
        )?.let { loginActivity ->
            if (!TextUtils.isEmpty(savedQuestionText)) {
                // An empty question does not overwrite the activity's earlier value, so clearing
                // the field keeps the last non-empty text there.
                loginActivity.sipQuestionText = savedQuestionText
            }
        }
    }

    private fun openTermsUrl() {
        // The connection check runs on the IO scheduler and its result arrives on the main thread,
        // where fragment transactions and snackbars are allowed.
        subscription = checkInternetConnectionAsync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success ->
                if (success) {
                    NavigationUtil.showFragmentOnTop(
                        parentFragmentManager,
                        HtmlContentFragment.newInstance(HtmlContentFragment.TERMS_URL, "ExampleCo Legal Agreement"),
                        R.id.fragment_container
                    )
                } else {
                    // If the check reports no connection, a snackbar appears on this fragment's
                    // view instead of the terms page.
                    SnackbarUtil.showOfflineWarning(view)
                }
            }
    }

    private fun openPrivacyPolicyUrl() {
        subscription = checkInternetConnectionAsync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success ->
                if (success) {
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

    private fun onTextChanged(questionText: String) {
        this.savedQuestionText = questionText
    }

    private fun openSignUpScreen(questionText: String) {
        // The question typed by the user is passed to the email screen through newInstance.
        NavigationUtil.showFragmentOnTop(
            this@SignUpAskQuestionFragment,
            SignUpEmailFragment.newInstance(questionText),
            R.id.fragment_container
        )
    }

    /**
     * Runs each time the screen becomes visible. It logs the screen to analytics and sets the
     * status bar color for this screen.
     */
    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("sip_question")
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.sky_blue_5))
    }
}
