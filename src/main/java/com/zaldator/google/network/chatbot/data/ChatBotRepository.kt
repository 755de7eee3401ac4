/*
 * Exposes the results of chat bot calls made through the remote data source as four read-only
 * state flows, one per call type: welcome text, first message reply, follow-up reply and restored
 * history. Each suspend method awaits one remote call and then overwrites its own flow. None of
 * them resets its flow to Loading first, so a repeated call leaves the previous result visible
 * until the new one arrives.
 */
package com.zaldator.google.network.chatbot.data

import com.zaldator.google.fragment.main.chatbot.data.ChatBotResult
import com.zaldator.google.network.chatbot.ChatBotRemoteDataSource
import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.firstMessage.SendInitialMessage
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.network.chatbot.data.sendFollowUpMessage.SendFollowUpMessage
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatBotRepository @Inject constructor(
    private val chatBotRemoteDataSource: ChatBotRemoteDataSource
) {

    /**
     * Every flow starts as Loading, so a collector that subscribes before the matching call
     * completes sees Loading. Being a StateFlow, it then keeps only the latest result.
     */
    private val _welcomeMessage = MutableStateFlow<ChatBotResult<BotWelcomeMessage?>>(ChatBotResult.Loading())
    val welcomeMessage: StateFlow<ChatBotResult<BotWelcomeMessage?>> = _welcomeMessage.asStateFlow()


    /**
     * This flow is kept apart from the follow-up reply flow even though the type is the same, so a
     * first reply and a later reply never overwrite each other.
     */
    private val _firstMessageResponse = MutableStateFlow<ChatBotResult<BotMessageResponse?>>(ChatBotResult.Loading())
    val firstMessageResponse: StateFlow<ChatBotResult<BotMessageResponse?>> = _firstMessageResponse.asStateFlow()


    private val _messageResponse = MutableStateFlow<ChatBotResult<BotMessageResponse?>>(ChatBotResult.Loading())
    val messageResponse: StateFlow<ChatBotResult<BotMessageResponse?>> = _messageResponse.asStateFlow()


    private val _messagesHistory = MutableStateFlow<ChatBotResult<RestoreChatResponse?>>(ChatBotResult.Loading())
    val messagesHistory: StateFlow<ChatBotResult<RestoreChatResponse?>> = _messagesHistory.asStateFlow()



    suspend fun getWelcomeMessage(catId: String, botName: String) {
        val result = chatBotRemoteDataSource.getInitialMessage(catId, botName)
        _welcomeMessage.value = result
    }

    suspend fun sendInitialMessage(message: SendInitialMessage) {
        val result = chatBotRemoteDataSource.sendFirstMessage(message)
        _firstMessageResponse.value = result
    }

    suspend fun sendMessage(message: SendFollowUpMessage) {
        val result = chatBotRemoteDataSource.sendMessage(message)
        _messageResponse.value = result
    }

    suspend fun restoreChat(chat: RestoreChat) {
        val result = chatBotRemoteDataSource.restoreChatFromServer(chat)
        _messagesHistory.value = result
    }
}
