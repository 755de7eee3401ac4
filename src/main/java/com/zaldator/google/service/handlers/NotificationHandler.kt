package com.zaldator.google.service.handlers

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Shows or acts on one kind of push message, named by the message's "handler" field.
 */
interface NotificationHandler {
    fun handleNotification(data: Map<String, String>, service: FirebaseMessagingService)
}
