/*
 * Identifies the chat visitor by partner id and visitor GUID inside Params.
 */
package com.zaldator.google.network.chatbot.data.firstMessage

data class Visitor(
    val PartnerId: String,
    val VisitorGuid: String
)
