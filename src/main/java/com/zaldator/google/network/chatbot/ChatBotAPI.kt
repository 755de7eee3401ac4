/*
 * Declares the Retrofit endpoints of the chat service, all on the same /chat path, so the request
 * content alone tells the calls apart. The welcome message is fetched by GET with six query
 * parameters, while first messages, follow-ups and chat restores are POSTed as body objects
 * through the configured converter. Each suspend call returns a Retrofit Response, so a non-2xx
 * status comes back as a value to inspect rather than as an exception.
 */
package com.zaldator.google.network.chatbot

import com.zaldator.google.network.chatbot.data.RestoreChatResponse.RestoreChatResponse
import com.zaldator.google.network.chatbot.data.firstMessage.SendInitialMessage
import com.zaldator.google.network.chatbot.data.getChatHistory.RestoreChat
import com.zaldator.google.network.chatbot.data.messageResponse.BotMessageResponse
import com.zaldator.google.network.chatbot.data.sendFollowUpMessage.SendFollowUpMessage
import com.zaldator.google.network.chatbot.data.welcomeMessageResponse.BotWelcomeMessage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatBotAPI {
    // Get The Bot Welcome Message
    @GET("/chat")
    suspend fun getBotFirstMessage(
        @Query("method") method: String,
        @Query("partner") partner: String,
        @Query("BotName") botName: String,
        @Query("CategoryId") catId: String,
        @Query("ChatType") chatType: String,
        @Query("Source") source: String
    ): Response<BotWelcomeMessage>

    // First Message To Bot
    @POST("/chat")
    suspend fun sendInitialMessage(@Body requestBody: SendInitialMessage): Response<BotMessageResponse>

    // Follow Up Message
    @POST("/chat")
    suspend fun sendMessage(@Body requestBody: SendFollowUpMessage): Response<BotMessageResponse>

    // Restore Chat From Server
    @POST("/chat")
    suspend fun restoreChat(@Body requestBody: RestoreChat): Response<RestoreChatResponse>
}
