/*
 * Per-index lambda for a lazy list that yields null for every message; an index outside items
 * throws.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.network.chatbot.data.ChatMessages

class ChatBotScreenItemKey(
    private val items: List<ChatMessages>
) : (Int) -> Any? {
    // Items carry no specific content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
