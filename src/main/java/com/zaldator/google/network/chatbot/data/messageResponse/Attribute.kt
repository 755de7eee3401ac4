/*
 * One string key and value pair from a bot message response.
 */
package com.zaldator.google.network.chatbot.data.messageResponse

data class Attribute(
    val Key: String,
    val Value: String
)
