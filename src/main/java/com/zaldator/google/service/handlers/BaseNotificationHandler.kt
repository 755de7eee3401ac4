/*
 * Chooses how a push is shown from its "displayMode" field and whether the app is in the
 * foreground, then hands off to the subclass's show methods or its in-app logic.
 */
package com.zaldator.google.service.handlers

import com.google.firebase.messaging.FirebaseMessagingService
import com.zaldator.google.util.ForegroundHelper

abstract class BaseNotificationHandler : NotificationHandler {
    
    override fun handleNotification(data: Map<String, String>, service: FirebaseMessagingService) {
        // A missing mode counts as "always". A mode that is not listed does nothing. "outside"
        // while in the foreground shows nothing, and "silent" while in the background shows
        // nothing.
        val displayMode = data["displayMode"] ?: "always"
        val appInForeground = ForegroundHelper.isAppInForeground(service)
        
        when (displayMode) {
            "always" -> {
                if (appInForeground) {
                    showInAppNotification(data, service)
                } else {
                    showNotification(data, service)
                }
            }
            "outside" -> {
                if (!appInForeground) {
                    showNotification(data, service)
                }
            }
            "silent" -> {
                if (appInForeground) {
                    triggerInAppLogic(data, service)
                }
            }
        }
    }
    
    abstract fun showNotification(data: Map<String, String>, service: FirebaseMessagingService)
    
    abstract fun showInAppNotification(data: Map<String, String>, service: FirebaseMessagingService)
    
    /**
     * The default does nothing, so a "silent" push is ignored by any subclass that does not
     * override this.
     */
    open fun triggerInAppLogic(data: Map<String, String>, service: FirebaseMessagingService) {
    }
}
