/*
 * Function object for a connect tap. It runs the caller's click callback first, then reports a
 * ConnectToExpert action to the view model.
 */
package com.zaldator.google.fragment.main.chatbot.components

import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.fragment.main.chatbot.data.ChatbotActions

internal class ConnectTapAction(
    private val onConnectClick: () -> Unit,
    private val chatBotViewModel: ChatBotViewModel,
    private val trustScoreData: TrustScoreData?,
) : () -> Unit {

    override fun invoke() {
        onConnectClick()
        // A missing trustScoreData sends position 0.
        chatBotViewModel.onActions(
            ChatbotActions.ConnectToExpert(trustScoreData?.position ?: 0)
        )
    }
}
