/*
 * Builds the label for a call-to-action button and handles its click. A click always reports a
 * successful CTA answer to submitListener. Only link settings with a non-blank link then go on to
 * open that link. The link passes from onCtaButtonClick through startActivityDelayed, which posts
 * startActivity to run after a delay.
 */
package com.talsano.surveys.presentation.cta

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.SubmitFragment

internal abstract class CtaSubmitFragment<T : ColorScheme> : SubmitFragment<T>() {

    protected fun resolveCtaButtonText(ctaSurveyPoint: SurveyCtaSurveyPoint?, submitMessage: String?): String {
        // The fallback label depends on the settings type; a null survey point or null settings
        // falls to the link label, and a detached fragment (null context) gives an empty string.
        val defaultButtonText = when (ctaSurveyPoint?.ctaSettings) {
            is ButtonNextCtaSettings -> context?.getString(R.string.button_next) ?: ""
            is ButtonCloseCtaSettings -> context?.getString(R.string.button_close) ?: ""
            else -> context?.getString(R.string.button_link) ?: ""
        }
        val predefinedButtonText = ctaSurveyPoint?.ctaSettings?.buttonText
        // Precedence is the settings' own buttonText, then submitMessage, then the default; for
        // example buttonText "  " and submitMessage "Go" yields "Go", since blank counts as
        // missing.
        return when {
            !predefinedButtonText.isNullOrBlank() -> predefinedButtonText
            !submitMessage.isNullOrBlank() -> submitMessage
            else -> defaultButtonText
        }
    }

    protected fun onCtaButtonClick(ctaSurveyPoint: SurveyCtaSurveyPoint?, showMessage: Boolean) {
        val answer = SurveyAnswer()
        answer.ctaSuccess = true
        // The answer is sent before any link handling, so next, close and blank-link buttons still
        // report ctaSuccess.
        submitListener.onSubmit(answer)

        // Any settings type other than ButtonLinkCtaSettings ends the click here, after the answer
        // was already submitted.
        val ctaSettings = (ctaSurveyPoint?.ctaSettings as? ButtonLinkCtaSettings) ?: return
        val ctaLink = ctaSettings.link

        if (ctaLink.isNullOrBlank()) return

        val uri = Uri.parse(ctaLink)

        val intent = Intent(Intent.ACTION_VIEW, uri)

        // requireActivity throws if the fragment is not attached; the activity is captured now so
        // the delayed callback uses it even if the fragment detaches meanwhile.
        val fragmentActivity = requireActivity()
        
        startActivityDelayed(fragmentActivity, intent, showMessage)
    }
    
    // Opens the link only after the fragment animation has had time to finish
    private fun startActivityDelayed(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        Handler().postDelayed({
            // The delay is the animation duration resource plus 100 ms, so a 300 ms animation
            // gives a 400 ms wait.
            startActivity(activity, intent, showMessage)
        }, (activity.resources.getInteger(R.integer.talsano_fragment_anim_duration) + 100).toLong())
    }

    private fun startActivity(activity: FragmentActivity, intent: Intent, showMessage: Boolean) {
        try {
            // Any exception is caught here, for example when no installed app handles the URI; the
            // toast appears only when showMessage is true, otherwise the failure is silent.
            activity.startActivity(intent)
        } catch (e: Exception) {
            if (showMessage) {
                Toast.makeText(activity, activity.getString(R.string.talsano_error_uri_app_missing), Toast.LENGTH_LONG).show()
            }
        }
    }
}
