/*
 * Defines the user actions the chatbot can raise. Nine of them carry an Int position; copy and
 * share also carry the message text. The two singleton objects carry no data.
 */
package com.zaldator.google.fragment.main.chatbot.data

sealed class ChatbotActions {
    data class ThanksDoneTap(val position: Int) : ChatbotActions()
    object GetInstantAnswerFromPearl : ChatbotActions()
    data class VerifyWithExpert(val position: Int) : ChatbotActions()
    data class SatisfiedWithAnswer(val position: Int) : ChatbotActions()
    data class ReviewAnswerTrustScore(val position: Int) : ChatbotActions()
    data class LikeTapped(val position: Int) : ChatbotActions()
    data class DislikeTapped(val position: Int) : ChatbotActions()
    data class CopyTapped(val message: String, val position: Int) : ChatbotActions()
    data class ShareTapped(val message: String, val position: Int) : ChatbotActions()
    object NoThanks : ChatbotActions()
    data class ConnectToExpert(val position: Int) : ChatbotActions()
}
