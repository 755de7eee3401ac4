/*
 * Restores the chatbot's verification state from a saved trust score record. A non-null, non-zero
 * score marks the answer verified and shows the trust score. Any other saved record marks the
 * question as still under review. A null record changes nothing.
 */
package com.zaldator.google.fragment.main.chatbot.data

import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.network.chatbot.data.ChatMessages
import com.zaldator.google.util.CategoryUtils

internal fun ChatBotViewModel.checkSavedTrustScoreBody(saved: TrustScoreData?, reviewQuestionId: String) {
    if (saved?.trustScoreValue != null && saved.trustScoreValue != 0) {
        val category = CategoryUtils.getCategoryByID(prefs.categories,saved.category)
        _pearl_ai_answer_received.value = true
        _verificationStep.value = VerificationStep.ANSWER_VERIFIED.step
        handleAiVerification()
        // The step is already set and handleAiVerification has already run, so an unknown category
        // stops only the message and trust score updates.
        if (category == null) return
        addPearlReviewInProgressMessage(category)
        _trustScoreData.value = saved
        // This check keeps repeated restores from adding a second trust score entry, since that
        // entry carries an empty message and chat id.
        if (chatList.value.none { it.from == ChatBotKeys.AI_TRUST_SCORE.value }) {
            addMessage(
                ChatMessages(
                    from = ChatBotKeys.AI_TRUST_SCORE.value,
                    message = "",
                    chatId = ""
                )
            )
        }
    } else {
        saved?.let {
            val category = CategoryUtils.getCategoryByID(prefs.categories,saved.category)
            _pearl_ai_answer_received.value = true
            _verificationStep.value = VerificationStep.REVIEWING_QUESTION.step
            handleAiVerification()
            if (category == null) return
            addPearlReviewInProgressMessage(category = category)
            // Only this zero-or-null score path resubscribes to the question, using the caller's
            // reviewQuestionId.
            handleActiveQuestionSubscriptions(reviewQuestionId)
        }
    }
}
