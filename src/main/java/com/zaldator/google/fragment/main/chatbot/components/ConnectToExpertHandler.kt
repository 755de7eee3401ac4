/*
 * A no-argument callback that calls the host's onConnectClick first, then dispatches
 * ConnectToExpert with the constant argument 0.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions

class ConnectToExpertHandler(
    private val onConnectClick: () -> Unit,
    private val chatBotViewModel: ChatBotViewModel
) : () -> Unit {
    override fun invoke() {
        onConnectClick()
        chatBotViewModel.onActions(ChatbotActions.ConnectToExpert(0))
    }
}
