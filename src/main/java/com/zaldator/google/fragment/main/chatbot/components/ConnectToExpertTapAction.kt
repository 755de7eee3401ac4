/*
 * Tap handler that fills in the expert occupation state and then sets the sheet flag to true.
 * These are the same two kinds of MutableState that ConnectToExpertSheetContent consumes.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.runtime.MutableState

import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel
import com.zaldator.google.network.chatbot.data.ChatMessages

internal class ConnectToExpertTapAction(
    private val chatBotViewModel: ChatBotViewModel,
    private val trustScoreData: TrustScoreData?,
    private val message: ChatMessages,
    private val expertOccupationFromTrustScore: MutableState<String>,
    private val connectToExpertBottomSheet: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // PAS_V1 takes the occupation from the constructor's trustScoreData, and every other type
        // uses the message's own. Either one falls back to "Expert" when the value is null.
        val expertOccupationValue = if (chatBotViewModel.chatbotType == ChatBotType.PAS_V1) {
            trustScoreData?.expertOccupation ?: "Expert"
        } else {
            message.trustScoreData?.expertOccupation ?: "Expert"
        }
        expertOccupationFromTrustScore.value = expertOccupationValue
        connectToExpertBottomSheet.value = true
    }
}
