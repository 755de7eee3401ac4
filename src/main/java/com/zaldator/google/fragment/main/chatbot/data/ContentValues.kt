package com.zaldator.google.fragment.main.chatbot.data

/**
 * Boolean values as the chatbot analytics events send them.
 */
object ContentValues {
    const val TRUE = "true"
    const val FALSE = "false"
}
