/*
 * No-argument callback that reports a like for one chat message. It sends LikeTapped with that
 * message's aiAnswerPosition to the view model's onActions.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions
import com.zaldator.google.network.chatbot.data.ChatMessages

internal class LikeTapAction(
    private val chatBotViewModel: ChatBotViewModel,
    private val message: ChatMessages,
) : () -> Unit {

    override fun invoke() =
        chatBotViewModel.onActions(
            ChatbotActions.LikeTapped(
                message.aiAnswerPosition
            )
        )
}
