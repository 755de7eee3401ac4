/*
 * Names four conversation states; no transitions between them are defined here.
 */
package com.zaldator.google.db.pearlAiConversation

enum class ConversationStatus {
    ANSWER_READY,
    EXPERT_REVIEWING,
    EXPERT_RATED,
    CLOSED
}
