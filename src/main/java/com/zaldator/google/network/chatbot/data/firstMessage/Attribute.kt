/*
 * Holds one key and value pair for a message's attribute list.
 */
package com.zaldator.google.network.chatbot.data.firstMessage

data class Attribute(
    val Key: String,
    val Value: String
)
