/*
 * Describes one summarized question: its position, answer text, like, dislike and phone-call
 * flags, all nullable.
 */
package com.zaldator.google.network.revizelydb

data class SummarizedQuestionEntity(
    val questionId: String?,
    val position: Int?,
    val isLiked: Boolean?,
    val isDisliked: Boolean?,
    val summarizedAnswer: String?,
    val isPhoneCallRequested: Boolean?,
)
