package com.zaldator.google.analytics

/**
 * Analytics user properties, by the name they are set under.
 */
enum class UserProperties(val propertyName: String) {
    Subscriber("subscriber"),
    Partner("partner")
}
