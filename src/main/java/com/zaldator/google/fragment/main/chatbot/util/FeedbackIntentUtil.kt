/*
 * Opens an email chooser pre-filled for app feedback. It first logs a send_feedback analytics
 * event, then builds a mailto URI whose subject carries the feedback type and whose body ends with
 * the app version, device manufacturer and Android release.
 */
package com.zaldator.google.fragment.main.chatbot.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.net.toUri

import com.zaldator.google.service.AnalyticsHandler

import java.util.Locale

object FeedbackIntentUtil {

    fun sendFeedback(feedbackType: String, context: Context) {
        AnalyticsHandler.log("send_feedback", mapOf("feedback_category" to feedbackType))
        val recipient = "app-feedback@mail.example"
        val subject = Uri.encode("$feedbackType | Example App")

        // Only the first character is title-cased in the default locale, so a manufacturer
        // reported as samsung becomes Samsung.
        val manufacturer = Build.MANUFACTURER.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        val phoneModel = "$manufacturer, Android ${Build.VERSION.RELEASE}"
        val appVersion = "2.3.14"

        val body = """
        Type your comments here:
        
        --------------
         Example v$appVersion
         $phoneModel
        """.trimIndent()

        // Subject and body are URI-encoded so that spaces, newlines and the pipe survive inside
        // the mailto query.
        val encodedBody = Uri.encode(body)

        val uri = "mailto:$recipient?subject=$subject&body=$encodedBody"

        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = uri.toUri()
        }

        context.startActivity(Intent.createChooser(intent, "Send Feedback"))
    }
}
