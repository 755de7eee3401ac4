/*
 * Done-tap callback that first runs onNoThanksClick, then reports ThanksDoneTap to the view model.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions

internal class ThanksDoneTapAction(
    private val onNoThanksClick: () -> Any,
    private val chatBotViewModel: ChatBotViewModel,
    private val trustScoreData: TrustScoreData?,
) : () -> Unit {

    override fun invoke() {
        onNoThanksClick()
        // Uses the trust score's position, or 0 when trustScoreData is null.
        chatBotViewModel.onActions(
            ChatbotActions.ThanksDoneTap(trustScoreData?.position ?: 0)
        )
    }
}
