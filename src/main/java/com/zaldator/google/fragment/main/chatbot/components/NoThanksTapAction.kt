/*
 * Dismiss callback that runs onNoThanksClick and then reports ThanksDoneTap with a fixed position
 * of 0. ThanksDoneTapAction differs by using the trust score position.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions

internal class NoThanksTapAction(
    private val onNoThanksClick: () -> Any,
    private val chatBotViewModel: ChatBotViewModel,
) : () -> Unit {

    override fun invoke() {
        onNoThanksClick()
        chatBotViewModel.onActions(
            ChatbotActions.ThanksDoneTap(0)
        )
    }
}
