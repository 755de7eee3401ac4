package com.zaldator.google.fragment.main.chatbot.data

import android.util.Log

/**
 * Handles a question ID emitted for review; only non-empty IDs trigger the subscription logic.
 */
internal suspend fun ChatBotViewModel.observeQuestionIdForReviewCollector(id: String?) {
    if (!id.isNullOrEmpty()) {
        Log.d(
            TAG,
            "Subscribing to LS for new question ID: $id"
        )
        // Each non-empty emission calls this again, including a repeat of the same ID.
        handleActiveQuestionSubscriptions(id)
    }

}
