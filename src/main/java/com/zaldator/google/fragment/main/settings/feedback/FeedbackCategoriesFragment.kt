/*
 * Shows a Compose screen of feedback categories and, when one is picked, opens a chooser of email
 * apps with a prefilled feedback message. newInstance stores a back-button flag in the arguments,
 * and onCreateView reads it to configure the screen. Category taps go to sendFeedback, and back
 * taps go to the activity's back dispatcher. onAppear styles the status bar and logs the screen
 * view.
 */
package com.zaldator.google.fragment.main.settings.feedback

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.zaldator.google.R
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.main.settings.feedback.components.FeedbackCategoriesScreen
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.setStatusBarTheme
import java.util.Locale

class FeedbackCategoriesFragment: FragmentExtended() {

    companion object {
        @JvmStatic
        fun newInstance(showBackButton: Boolean = true): FeedbackCategoriesFragment = FeedbackCategoriesFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean("showBackButton", showBackButton)
            arguments = bundle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The default of true applies only when arguments is null, because getBoolean returns
        // false for a missing key in an existing bundle.
        val showBackButton = arguments?.getBoolean("showBackButton") ?: true
        return ComposeView(requireContext()).apply {
            setContent {
                FeedbackCategoriesScreen(
                    onCategorySelected = { type ->
                        sendFeedback(type)
                    },
                    onBackClick = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    showBackButton = showBackButton
                )
            }
        }
    }

    private fun sendFeedback(feedbackType: String) {
        AnalyticsHandler.log("send_feedback", mapOf("feedback_category" to feedbackType))
        val feedbackSubject = "$feedbackType | ZaldaTor App"
        // Percent-encoding keeps spaces and the pipe character intact inside the mailto query
        // string.
        val feedbackSubjectEncoded = Uri.encode(feedbackSubject)

        // Capitalizes only the first character, so "samsung" becomes "Samsung" and names that
        // already start uppercase are unchanged.
        val manufacturer = Build.MANUFACTURER.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }

        // trimIndent removes the shared indentation, and encoding turns the newlines into escapes
        // that mail clients restore in the body.
        val feedbackBodyEncoded = Uri.encode(
            """
                    Type your comments here:
                    
                    --------------
                     ZaldaTor v2.3.14
                     ${manufacturer}, Android ${Build.VERSION.RELEASE}
                """.trimIndent()
        )

        val uri = "mailto:app-feedback@helpdesk.example?subject=$feedbackSubjectEncoded&body=$feedbackBodyEncoded"
        // ACTION_SENDTO with mailto data limits the handlers to email apps.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(uri)
        }
        startActivity(Intent.createChooser(intent, "Send Feedback"))
    }

    override fun onAppear() {
        super.onAppear()
        // Applies a white status bar colour each time the screen appears.
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))
        CrashHandler.log("Show feedback category screen")
        AnalyticsHandler.logScreen("feedback_category")
    }
}
