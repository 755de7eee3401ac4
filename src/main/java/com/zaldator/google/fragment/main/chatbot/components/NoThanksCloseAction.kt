/*
 * Close handler that returns Any because its two branches return different values. The PAS_V4
 * branch returns a launched Job, and the other branch returns onBackPressed's Unit.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.runtime.MutableState

import com.zaldator.google.fragment.main.chatbot.data.ChatBotType
import com.zaldator.google.fragment.main.chatbot.data.ChatBotViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NoThanksCloseAction(
    private val chatBotViewModel: ChatBotViewModel,
    private val coroutineScope: CoroutineScope,
    private val onBackPressed: () -> Unit,
    private val isConversationClosed : MutableState<Boolean>
) : () -> Any {

    // PAS_V4 closes the trust score and waits for the result before going back
    override fun invoke(): Any =
        if (chatBotViewModel.chatbotType == ChatBotType.PAS_V4) {
            // The launch returns at once. isConversationClosed is set and back navigation runs
            // only after closeTrustScoreAndWait returns, so the result is stored before leaving.
            coroutineScope.launch {
                val result = chatBotViewModel.closeTrustScoreAndWait()
                isConversationClosed.value = result
                onBackPressed()
            }
        } else onBackPressed()
}
