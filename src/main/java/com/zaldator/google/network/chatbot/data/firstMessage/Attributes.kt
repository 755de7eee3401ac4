/*
 * Groups Attribute pairs with a Count that is stored separately, not derived from the list.
 */
package com.zaldator.google.network.chatbot.data.firstMessage

data class Attributes(
    val Attributes: List<Attribute> = emptyList(),
    val Count: Int = 0
)
