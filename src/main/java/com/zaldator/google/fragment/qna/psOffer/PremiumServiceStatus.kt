package com.zaldator.google.fragment.qna.psOffer

/**
 * LOADING covers both accept and reject, so only the next status tells which action ran.
 */
enum class PremiumServiceStatus {
    IDLE, // Initial state (waiting for user action)
    LOADING, // Processing any action (accept/reject)
    ACCEPTED, // Position state showing accepted offer
    REJECTED, // Position state showing rejected offer
    ACCEPTED_ERROR, // Accepting failed with a message
    REJECTED_ERROR // Rejection failed with a message
}
