package com.zaldator.google.fragment.main.inbox.components

import com.zaldator.google.R

/**
 * PAS Conversation Status
 *
 * Represents the lifecycle states of a PAS conversation.
 */
enum class PasConversationStatus {
    /**
     * toDisplayStringRes has no else branch, so a new status here will not compile until it is
     * given a string resource there.
     */
    ANSWER_READY,
    EXPERT_REVIEWING,
    EXPERT_RATED,
    CLOSED
}

/**
 * Helper function to convert PasConversationStatus to a display string resource
 */
fun PasConversationStatus.toDisplayStringRes(): Int =
    when (this) {
        PasConversationStatus.ANSWER_READY -> R.string.pas_status_answer_ready
        PasConversationStatus.EXPERT_REVIEWING -> R.string.pas_status_expert_reviewing
        PasConversationStatus.EXPERT_RATED -> R.string.pas_status_expert_rated
        PasConversationStatus.CLOSED -> R.string.pas_status_closed
    }
