/*
 * One key-value pair, where both the key and the value are non-null strings.
 */
package com.zaldator.google.network.chatbot.data.RestoreChatResponse

data class Attribute(
    val Key: String,
    val Value: String
)
