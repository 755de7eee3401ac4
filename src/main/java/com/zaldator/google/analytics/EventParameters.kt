package com.zaldator.google.analytics

/**
 * Parameters added to every analytics event, by the name they are logged under.
 */
enum class EventParameters(val propertyName: String) {
    LoginMethod("login_method"),
    PushNotificationsEnabled("push_notifications_enabled"),
    OfflineMode("offline_mode"),
    ActiveQuestions("active_questions"),
    UnreadAnswers("unread_answers"),
    Screen("screen"),
    Experiments("experiments"),
    InstallationId("installation_id")
}
