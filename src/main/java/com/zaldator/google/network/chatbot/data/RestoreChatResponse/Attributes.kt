/*
 * Wraps a list of Attribute pairs together with a separately stored Count.
 */
package com.zaldator.google.network.chatbot.data.RestoreChatResponse

data class Attributes(
    val Attributes: List<Attribute>,
    val Count: Int
)
