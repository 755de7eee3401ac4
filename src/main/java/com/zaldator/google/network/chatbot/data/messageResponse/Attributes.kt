/*
 * Holds a list of Attribute pairs together with a separately carried Count.
 */
package com.zaldator.google.network.chatbot.data.messageResponse

data class Attributes(
    val Attributes: List<Attribute>,
    val Count: Int
)
