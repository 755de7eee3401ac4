/*
 * A no-argument callback bound to one message: invoking it dispatches DislikeTapped with that
 * message's aiAnswerPosition, so each answer needs its own instance.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions
import com.zaldator.google.network.chatbot.data.ChatMessages

class DislikeTapHandler(
    private val chatBotViewModel: ChatBotViewModel,
    private val message: ChatMessages
) : () -> Unit {
    override fun invoke() {
        chatBotViewModel.onActions(ChatbotActions.DislikeTapped(message.aiAnswerPosition))
    }
}
