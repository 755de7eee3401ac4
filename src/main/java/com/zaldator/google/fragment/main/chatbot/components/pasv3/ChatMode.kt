/*
 * Lists the two chat modes, each with its display label.
 */
package com.zaldator.google.fragment.main.chatbot.components.pasv3

enum class ChatMode(val displayName: String) {
    INSTANT_ANSWER("Instant answer"),
    Expert_Answer("Expert answer")
}
