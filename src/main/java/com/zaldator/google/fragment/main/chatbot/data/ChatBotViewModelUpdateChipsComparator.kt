/*
 * Orders chat messages by timestamp; both arguments are cast to ChatMessages, so any other element
 * type throws ClassCastException.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.network.chatbot.data.ChatMessages

class ChatBotViewModelUpdateChipsComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as ChatMessages).timestamp, (b as ChatMessages).timestamp)
}
