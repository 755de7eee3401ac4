/*
 * Fixed set of tracking event names. Because toString returns eventName, string interpolation
 * yields values such as app_launch.
 */
package com.zaldator.google.network.trackingApi.domain

enum class TrackingEvent(val eventName: String) {
    APP_LAUNCH("app_launch"),
    APP_SUBSCRIPTION_TAKEN("app_subscriptionTaken"),
    APP_LOGIN("app_login");

    override fun toString(): String {
        return eventName
    }
}
