/*
 * Wraps a chatbot result as success with data, error with an optional message, or loading.
 */
package com.zaldator.google.fragment.main.chatbot.data

sealed class ChatBotResult<out T> {
    data class Success<out T>(val data: T) : ChatBotResult<T>()
    data class Error(val errorMessage: String?) : ChatBotResult<Nothing>()
    class Loading<T> : ChatBotResult<T>()
}
