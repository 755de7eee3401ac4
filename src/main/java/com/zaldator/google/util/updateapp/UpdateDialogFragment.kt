package com.zaldator.google.util.updateapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.zaldator.google.fragment.login.component.UpdateAvailableView
import com.zaldator.google.fragment.login.component.UpdateFailedView
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Update dialog that shows the update prompt with a Play Store button when the
 * configuration was fetched successfully, and an error view with retry otherwise.
 */
class UpdateDialogFragment : DialogFragment() {
    // Inject the ViewModel to handle retry logic
    @Inject
    lateinit var mobileConfigViewModel: MobileConfigViewModel

    companion object {
        const val TAG = "UpdateDialogFragment"
        const val IS_REQUEST_SUCCESSFUL_KEY = "is_request_successful"
        private const val PLAY_STORE_MARKET_URL = "market://details?id="
        private const val GOOGLE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="

        /**
         * The flag goes into arguments rather than a field so it survives the system recreating
         * the fragment.
         */
        fun newInstance(isRequestSuccessful: Boolean): UpdateDialogFragment {
            return UpdateDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_REQUEST_SUCCESSFUL_KEY, isRequestSuccessful)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                if (isRequestSuccessful) {
                    // Keyed on Unit, so the event logs once each time this branch enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        AnalyticsHandler.log("update_app_popup_display")
                    }
                    UpdateAvailableView(onPlayStoreClick = ::openPlayStore)
                } else {
                    // Config request failed
                    LaunchedEffect(Unit) {
                        AnalyticsHandler.log("app_config_error_popup_display")
                    }
                    UpdateFailedView(onRetryClick = {
                        // Retry the config fetch
                        mobileConfigViewModel.retryUpdateCheck()
                    })
                }
            }
        }
    }

    /**
     * With no arguments or no key this reads false, which shows the error view and leaves the
     * dialog cancelable.
     */
    val isRequestSuccessful: Boolean
        get() = arguments?.getBoolean(IS_REQUEST_SUCCESSFUL_KEY, false) ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run before the retry button can be tapped, because mobileConfigViewModel is
        // lateinit and is read only inside that click handler.
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // The update prompt cannot be dismissed; the error dialog can
        isCancelable = !isRequestSuccessful
    }

    /**
     * Opens the Play Store app for this package, falling back to the web page
     */
    private fun openPlayStore() {
        //Capture button click
        AnalyticsHandler.log("update_app_button_tap")
        // Any failure here, such as no activity for the intent, falls through to the web page, and
        // the dialog is then dismissed only if that succeeds.
        try {
            val packageName = requireContext().packageName
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("$PLAY_STORE_MARKET_URL$packageName")
            ).apply {
                // NO_HISTORY keeps the store page out of the back stack once the user leaves it.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }

            // Check if Play Store app is available
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
                LogUtil.i("Opened Play Store app for update")
            } else {
                // Fallback to web browser if Play Store app is not available
                openPlayStoreWeb(packageName)
            }

            // Dismiss the dialog after attempting to open Play Store
            dismiss()

        } catch (e: Exception) {
            LogUtil.e("Error opening Play Store: ${e.message}")
            // Try web fallback
            try {
                // If the web fallback also throws, the error is only logged and the dialog stays
                // open so the user can tap again.
                val packageName = requireContext().packageName
                openPlayStoreWeb(packageName)
                dismiss()
            } catch (webException: Exception) {
                LogUtil.e("Error opening Play Store web: ${webException.message}")
            }
        }
    }

    /**
     * Fallback method to open Play Store in web browser
     */
    private fun openPlayStoreWeb(packageName: String) {
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("$GOOGLE_PLAY_STORE_URL$packageName")
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }

        startActivity(webIntent)
        LogUtil.i("Opened Play Store web for update")
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is created, so sizing is applied here;
        // full width overrides the default dialog width, and the transparent background leaves
        // only the Compose content visible.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i("UpdateDialogFragment destroyed")
    }
}
