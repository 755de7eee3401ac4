/*
 * Collects an email address in a Compose screen, checks its format locally, then asks the injected
 * view model whether it is already registered. The view model's state flow drives the rest:
 * Loading shows a progress dialog, and each outcome dismisses it. EmailAvailable pushes
 * SipCcFragment and EmailExists pushes LoginZaldaTorFragment, while Error shows a snackbar. The
 * states carry no email, so the submitted address is kept in a field until navigation needs it.
 * The question text comes in through the arguments and is only forwarded to SipCcFragment.
 */
package com.zaldator.google.fragment.login.signup

import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.login.LoginZaldaTorFragment
import com.zaldator.google.fragment.login.SipCcFragment
import com.zaldator.google.fragment.login.signup.components.SignUpEmailView
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

class SignUpEmailFragment : FragmentExtended() {

    /**
     * Set from the "arg_question" argument in onCreate and null if it is absent.
     */
    private var questionText: String? = null

    @Inject
    lateinit var viewModel: SignUpEmailViewModel

    private var progress: Dialog? = null
    /**
     * Raw, untrimmed input of the last submit that passed the format check; navigation reads it
     * because the success states hold no email.
     */
    private var userEmail: String = ""

    /**
     * Remembers the last handled state so that a repeated emission, such as when collection
     * restarts after the screen comes back to STARTED, does not navigate or show the snackbar
     * twice.
     */
    private var lastProcessedState: SignUpEmailState? = null

    companion object {
        fun newInstance(questionText: String): SignUpEmailFragment {
            val fragment = SignUpEmailFragment()
            val args = Bundle()
            // This key has to match the one read back in onCreate.
            args.putString("arg_question", questionText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so viewModel is set before the view is built and the state is
        // collected.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.let {
            questionText = requireArguments().getString("arg_question")
        }
    }

    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("sip_email")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Keyed on the fragment and this ComposeView, so recomposition reuses the same
                // callback instead of making a new one.
                val onSubmit = remember(this@SignUpEmailFragment, this@apply) {
                    { email: String ->
                        // Only the validation ignores surrounding whitespace; the raw input is submitted
                        val trimmed = email.trim()
                        if (!Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()) {
                            SnackbarUtil.showWarning(
                                requireView(),
                                resources.getString(R.string.email_not_valid),
                            )
                        } else {
                            userEmail = email
                            viewModel.checkEmailAvailability(email)
                            AnalyticsHandler.log("sip_flow_email_submit_tap")
                        }
                    }
                }
                val onBack = remember(this@SignUpEmailFragment) {
                    {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        Unit
                    }
                }
                SignUpEmailView(
                    onContinueButtonClick = onSubmit,
                    onBackPressed = onBack,
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no activity attached, no progress dialog is created and no state is collected.
        val activity = activity ?: return
        progress = ProgressBarHelper.create(activity)

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the lifecycle reaches STARTED and is cancelled when it
            // drops below, so the flow may deliver its current state again on each restart.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    if (state == lastProcessedState) return@collect
                    lastProcessedState = state
                    // The when is exhaustive over the sealed hierarchy, so a new state type must
                    // be handled here.
                    when (state) {
                        is SignUpEmailState.Idle -> Unit

                        is SignUpEmailState.Loading -> {
                            progress?.show()
                        }

                        is SignUpEmailState.Success.EmailAvailable -> {
                            progress?.dismiss()
                            goToSipCcFragment(userEmail)
                        }

                        is SignUpEmailState.Success.EmailExists -> {
                            progress?.dismiss()
                            goToLogInFragment(userEmail)
                        }

                        is SignUpEmailState.Error -> {
                            progress?.dismiss()
                            // The error text is shown exactly as the view model supplied it.
                            SnackbarUtil.showWarning(requireView(), state.message)
                        }
                    }
                }
            }
        }
    }

    private fun goToSipCcFragment(email: String) {
        // The next screen is placed on top of this one in R.id.fragment_container.
        NavigationUtil.showFragmentOnTop(
            this,
            SipCcFragment.newInstance(questionText, email),
            R.id.fragment_container,
        )
    }

    private fun goToLogInFragment(email: String) {
        NavigationUtil.showFragmentOnTop(
            this,
            LoginZaldaTorFragment.newInstance(email),
            R.id.fragment_container,
        )
    }
}
