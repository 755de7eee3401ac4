/*
 * Shows the manage-membership screen in Compose and connects its callbacks to navigation,
 * analytics and cancellation. onCreateView builds the view and must run before cancelMembership,
 * because it creates the progress dialog that cancellation shows and dismisses. Cancelling sends
 * the request, reloads account info and stores it in prefs, then sets openReasonDialog, which the
 * composition reads to show the reason sheet. Dismissing the cancel flow posts a
 * "buttonVisibility" = true result under "requestKey" to the parent fragment manager, then goes
 * back.
 */
package com.zaldator.google.fragment.main.settings.manageMembership

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment
import com.zaldator.google.fragment.main.settings.feedback.FeedbackCategoriesFragment
import com.zaldator.google.fragment.main.settings.manageMembership.components.ManageMembershipView
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ManageMembershipFragment : FragmentExtended() {

    private var fragment : Fragment? = null
    /**
     * Holds parentFragmentManager from onCreateView; onCancelFlowDismiss posts its fragment result
     * through it.
     */
    private var fragmentManager : FragmentManager? = null
    /**
     * Created in onCreateView; cancelMembership before that throws, as this is still
     * uninitialized.
     */
    lateinit var progress : Dialog
    /**
     * Compose state, so setting it true in cancelMembership recomposes ManageMembershipView with
     * the reason sheet open.
     */
    var openReasonDialog by mutableStateOf(false)

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var prefs: IPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills networkProvider and prefs before super.onCreate, so both are set by the time any
        // later callback uses them.
        AndroidSupportInjection.inject(this)
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragment = this
        fragmentManager = parentFragmentManager
        progress = ProgressBarHelper.create(requireActivity())
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not to window
            // detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Help and category taps open new fragments over R.id.fragment_container in the
                // parent manager and log an analytics event.
                ManageMembershipView(
                    onNeedHelpClick = {
                        NavigationUtil.showFragmentOnTop(parentFragmentManager, FeedbackCategoriesFragment.newInstance(true), R.id.fragment_container)
                        AnalyticsHandler.log("cancel_membership_help_tap")
                    },
                    onCancelMembershipConfirm = {
                        cancelMembership()
                    },
                    onCategoriesClick = {
                        NavigationUtil.showFragmentOnTop(parentFragmentManager, AskQuestionFragment(), R.id.fragment_container)
                        AnalyticsHandler.log("cancel_membership_bubbles_tap")
                    },
                    onBackClick = {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    },
                    onCancelFlowDismiss = {
                        val result = Bundle()
                        result.putBoolean("buttonVisibility", true)
                        fragmentManager?.setFragmentResult("requestKey", result)
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    },
                    showReasonSheet = openReasonDialog
                )
            }
        }
    }

    /**
     * Each call logs the screen view, sets a white status bar and hides the keyboard.
     */
    override fun onAppear() {
        super.onAppear()
        AnalyticsHandler.logScreen("manage_membership")
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))
        hideKeyboard()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new manage membership fragment.
         */
        @JvmStatic
        fun newInstance() : ManageMembershipFragment {
            val fragmentManageMembership = ManageMembershipFragment()
            // Empty arguments, since this screen reads no arguments.
            fragmentManageMembership.arguments = Bundle()
            return fragmentManageMembership
        }
    }


    /**
     * Shows progress, then cancels and reloads account info off the main thread; either way the
     * dialog is dismissed when the result arrives.
     */
    private fun cancelMembership(){
        progress.show()
        // Only TerminationType is passed; CustomerReason keeps its default.
        val request = CancelMembershipRequest("EndOfPeriod")
        // Needs prefs.currentUser to be set; getAccountInfo runs only after cancelSubscription
        // emits, so a failed cancel skips the reload and goes to the error callback.
        networkProvider.cancelSubscription(prefs.currentUser!!.id, request).flatMap {
            networkProvider.getAccountInfo(prefs.currentUser!!.id)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(
                "ManageMembershipFragment.cancelMembership", {
                    progress.dismiss()
                    // Saved so other screens reading prefs.accountInfo see the post-cancellation
                    // state.
                    prefs.accountInfo = it
                    openReasonDialog = true
                    AnalyticsHandler.log("cancel_membership")
                }, {
                    progress.dismiss()
                    val error = ApiResponseError.fromException(it)
                    // The warning is attached to whatever fragment fills the container; if none is
                    // there, no message is shown.
                    requireActivity().supportFragmentManager.findFragmentById(R.id.fragment_container)?.let { frag ->
                        SnackbarUtil.showWarning(
                            frag.view,
                            ErrorHandler.getApiErrorMessage(
                                error,
                                it
                            )
                        )
                    }
                }
            )
    }
}
