/*
 * Hosts the experts onboarding slides as a Compose screen inside a fragment and records onboarding
 * progress in the injected prefs. The Compose component gets two callbacks. The first opens the
 * ask-question sign-up fragment and marks onboarding completed. The second goes back and marks
 * onboarding not completed. Each time the screen appears, it logs an analytics screen event and
 * hides the keyboard.
 */
package com.zaldator.google.fragment.login.signup.experts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.login.signup.askquestion.SignUpAskQuestionFragment
import com.zaldator.google.fragment.login.signup.experts.components.SignUpExpertsSlidesComposeComponent
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.NavigationUtil
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SignUpExpertsSlidesFragment : FragmentExtended() {

    @Inject
    lateinit var prefs: IPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that prefs is set before any later lifecycle
        // step or Compose callback reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Pass false and the light sky-blue color to match the slides' background.
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.sky_blue_5))
        return ComposeView(requireContext()).apply {
            setContent {
                // Arguments are positional: the first lambda is the forward action and the second
                // is the back action.
                SignUpExpertsSlidesComposeComponent(
                    { openSignUpScreen() },
                    {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        // The flag is written after the back press is dispatched; prefs is a field
                        // of this fragment object, so it stays reachable.
                        prefs.setOnBoardingNotCompleted()
                    })
            }
        }
    }

    private fun openSignUpScreen() {
        NavigationUtil.showFragmentOnTop(
            this, SignUpAskQuestionFragment(), R.id.fragment_container
        )
        // Completion is recorded only on the forward path, after the sign-up fragment has been
        // requested on top.
        prefs.setOnboardingCompleted()
    }

    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("new_funnel_onboarding")
        activity?.hideKeyboard()
    }
}
