/*
 * Turns an expert-profile push payload into a launch of that profile in MainActivity.
 * createExpertProfileIntent needs both expertId and categoryId and returns null if either is
 * missing, so every path stops. The two show methods wrap the intent in a one-shot, immutable
 * PendingIntent for a system or on-screen notification. triggerInAppLogic starts the activity at
 * once. BaseNotificationHandler chooses among them by display mode and foreground state.
 */
package com.zaldator.google.service.handlers

import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.PushNotificationsHelper

class ExpertProfileHandler : BaseNotificationHandler() {
    
    override fun showNotification(data: Map<String, String>, service: FirebaseMessagingService) {
        val intent = createExpertProfileIntent(service, data) ?: return

        // The current time cut to its low 32 bits makes a request code that differs per call, so
        // an earlier PendingIntent and its extras are not reused.
        val requestCode = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            service.applicationContext,
            requestCode,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // The title falls back to an empty string. A missing message returns before anything is
        // shown. A badge that is not a number is passed as null.
        PushNotificationsHelper.showNotification(
            service.applicationContext,
            data["pushTitle"] ?: "",
            data["message"] ?: return,
            pendingIntent,
            data["badge"]?.toIntOrNull()
        )
    }
    
    override fun showInAppNotification(data: Map<String, String>, service: FirebaseMessagingService) {
        val intent = createExpertProfileIntent(service, data) ?: return
        // Lets MainActivity tell that the launch came from the on-screen notification.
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
        // With no intent because an id is missing, nothing is started.
        createExpertProfileIntent(service, data)?.let { intent ->
            service.applicationContext.startActivity(intent)
        }
    }
    
    private fun createExpertProfileIntent(service: FirebaseMessagingService, data: Map<String, String>): Intent? {
        val expertId = data["expertId"]
        // The false result of assertCondition ends intent creation, so no notification or launch
        // happens for this payload.
        if (!CrashHandler.assertCondition(expertId != null, "ExpertId is empty on PN payload")) {
            return null
        }
        val categoryId = data["categoryId"]
        if (!CrashHandler.assertCondition(categoryId != null, "CategoryId is empty on PN payload")) {
            return null
        }

        return Intent(
            "action_open_expert_profile",
            null,
            service.applicationContext,
            MainActivity::class.java
        ).apply {
            putExtra("expertId", expertId)
            putExtra("categoryId", categoryId)
            // A missing campaign becomes "N/A", and "handler" is copied as is, null when absent.
            putExtra("campaign", data["campaign"] ?: "N/A")
            putExtra("handler", data["handler"])
            putExtra("pushNotificationActionCompleted", true)
            // NEW_TASK is needed because the start comes from the application context. SINGLE_TOP
            // with CLEAR_TOP reuses a running MainActivity and drops the activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }
}
