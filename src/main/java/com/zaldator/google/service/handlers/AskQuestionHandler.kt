/*
 * Opens MainActivity's ask-question screen from a push payload. Unlike the expert handlers,
 * createAskQuestionIntent needs no field and never returns null, so every path goes ahead;
 * categoryId is passed on as null when it is absent. The show methods wrap the intent in a
 * one-shot PendingIntent for a system or on-screen notification, and triggerInAppLogic launches it
 * right away.
 */
package com.zaldator.google.service.handlers

import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.util.PushNotificationsHelper

class AskQuestionHandler : BaseNotificationHandler() {
    
    override fun showNotification(data: Map<String, String>, service: FirebaseMessagingService) {
        val intent = createAskQuestionIntent(service, data)

        // The current time cut to an Int gives a fresh request code, so this PendingIntent does
        // not match an older one with stale extras.
        val requestCode = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            service.applicationContext,
            requestCode,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // If there is no message, the method returns here after the PendingIntent is built, and no
        // notification appears.
        PushNotificationsHelper.showNotification(
            service.applicationContext,
            data["pushTitle"] ?: "",
            data["message"] ?: return,
            pendingIntent,
            data["badge"]?.toIntOrNull()
        )
    }
    
    override fun showInAppNotification(data: Map<String, String>, service: FirebaseMessagingService) {
        val intent = createAskQuestionIntent(service, data)
        // Flags the launch as coming from the on-screen variant.
        intent.putExtra("in_app_notification", true)
        
        val pendingIntent = PendingIntent.getActivity(
            service.applicationContext,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        
        PushNotificationsHelper.showOnScreenNotification(
            service.applicationContext,
            data["pushTitle"] ?: "",
            data["message"] ?: return,
            pendingIntent,
            data["badge"]?.toIntOrNull()
        )
    }
    
    override fun triggerInAppLogic(data: Map<String, String>, service: FirebaseMessagingService) {
        val intent = createAskQuestionIntent(service, data)
        service.applicationContext.startActivity(intent)
    }
    
    private fun createAskQuestionIntent(service: FirebaseMessagingService, data: Map<String, String>): Intent {
        val categoryId = data["categoryId"]
        val prefilledText = data["prefilledText"] ?: ""
        
        return Intent(
            "action_open_ask_question_screen",
            null,
            service.applicationContext,
            MainActivity::class.java
        ).apply {
            putExtra("categoryId", categoryId)
            // The prefilled text goes under the "question_message" key, not "prefilledText", and
            // becomes an empty string when absent.
            putExtra("question_message", prefilledText)
            // A missing campaign is sent as "N/A". A missing handler stays null.
            putExtra("campaign", data["campaign"] ?: "N/A")
            putExtra("handler", data["handler"])
            putExtra("pushNotificationActionCompleted", true)
            // NEW_TASK allows a start from a non-activity context. CLEAR_TOP with SINGLE_TOP
            // brings an existing MainActivity forward instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }
}
