/*
 * Runs each ChatBotAPI call on the injected dispatcher and folds the outcome into a ChatBotResult,
 * so callers get a value instead of a thrown network error. A 2xx status gives Success carrying
 * the body, which may be null. Any other status gives Error with the HTTP reason text, and an
 * exception during the call gives Error with its message. The four methods share this pattern and
 * keep no state beyond the two constructor values.
 */
package com.zaldator.google.network.chatbot

import com.zaldator.google.fragment.main.chatbot.data.ChatBotResult
import com.zaldator.google.fragment.main.chatbot.data.ChatBotResult.Error
import com.zaldator.google.fragment.main.chatbot.data.ChatBotResult.Success
import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.firstMessage.SendInitialMessage
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.network.chatbot.data.sendFollowUpMessage.SendFollowUpMessage
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage
import com.zaldator.google.util.LogUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ChatBotRemoteDataSource internal constructor(
    private val chatBotAPI: ChatBotAPI,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun getInitialMessage(catId:String, botName:String): ChatBotResult<BotWelcomeMessage?> =
        withContext(ioDispatcher) {
            try {
                // Only the bot name and category vary, while method, partner, chat type and source
                // are fixed here; they are passed by position, so their order must match the query
                // parameters declared in getBotFirstMessage.
                val response = chatBotAPI.getBotFirstMessage("getAssistantProfile", "US", botName, catId, "PostFunnelMobileApp", "Android Customers App")
                if (response.isSuccessful) {
                    // A successful status does not guarantee a body, hence the nullable result
                    // type.
                    Success(response.body())
                } else {
                    Error(response.message())
                }
            } catch (e: Exception) {
                // localizedMessage can be null, for example for an exception built without a
                // message, so the fallback text keeps the Error message non-null.
                Error(e.localizedMessage ?: "Unknown Error")
            }
        }

    suspend fun sendFirstMessage(sendInitialMessage: SendInitialMessage): ChatBotResult<BotMessageResponse?> =
        withContext(ioDispatcher) {
            try {
                // Passes the request's string form to LogUtil's error-level method before it is
                // sent.
                LogUtil.e("sendFirstMessagefromRepo $sendInitialMessage")

                val response = chatBotAPI.sendInitialMessage(sendInitialMessage)
                if (response.isSuccessful) {
                    Success(response.body())
                } else {
                    Error(response.message())
                }
            } catch (e: Exception) {
                Error(e.localizedMessage ?: "Unknown Error")
            }
        }

    suspend fun sendMessage(sendInitialMessage: SendFollowUpMessage): ChatBotResult<BotMessageResponse?> =
        withContext(ioDispatcher) {
            try {
                val response = chatBotAPI.sendMessage(sendInitialMessage)
                if (response.isSuccessful) {
                    Success(response.body())
                } else {
                    Error(response.message())
                }
            } catch (e: Exception) {
                Error(e.localizedMessage ?: "Unknown Error")
            }
        }

    suspend fun restoreChatFromServer(restoreChat:RestoreChat): ChatBotResult<RestoreChatResponse?> =
        withContext(ioDispatcher) {
            try {
                val response = chatBotAPI.restoreChat(restoreChat)
                if (response.isSuccessful) {
                    Success(response.body())
                } else {
                    Error(response.message())
                }
            } catch (e: Exception) {
                Error(e.localizedMessage ?: "Unknown Error")
            }
        }
}
