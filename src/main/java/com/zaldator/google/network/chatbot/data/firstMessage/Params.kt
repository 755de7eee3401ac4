/*
 * Carries the parameters of the first chat message, with defaults for location, message type,
 * partner and source.
 */
package com.zaldator.google.network.chatbot.data.firstMessage

data class Params(
    val Attributes: Attributes? = Attributes(),
    val BotName: String,
    val InitialCategoryId: String,
    val LocationUrl: String = "https://www.site.example/",
    val Role: String,
    val Text: String,
    val Type: String = "PostFunnelMobileApp",
    val Visitor: Visitor?,
    val partner: String = "US",
    val Source: String = "Android Customers App"
)
