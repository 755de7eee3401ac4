/*
 * Parameters for a follow-up chat message: callers supply bot name, chat id, role and text, while
 * attributes, type and partner have defaults.
 */
package com.zaldator.google.network.chatbot.data.sendFollowUpMessage

import com.zaldator.google.network.chatbot.data.firstMessage.Attributes

data class FollowUpMessageParams(
    val Attributes: Attributes = Attributes(),
    val BotName: String,
    val ChatId: String,
    val Role: String,
    val Text: String,
    val Type: String = "PostFunnelMobileApp",
    val partner: String = "US"
)
