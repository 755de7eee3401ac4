/*
 * Callback that turns copied text into a CopyTapped action. It pairs the given string with the
 * bound message's aiAnswerPosition before handing it to the view model.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions
import com.zaldator.google.network.chatbot.data.ChatMessages

internal class CopyTapAction(
    private val chatBotViewModel: ChatBotViewModel,
    private val message: ChatMessages,
) : (String) -> Unit {

    override fun invoke(it: String) =
        chatBotViewModel.onActions(
            ChatbotActions.CopyTapped(
                it,
                message.aiAnswerPosition,
            )
        )
}
