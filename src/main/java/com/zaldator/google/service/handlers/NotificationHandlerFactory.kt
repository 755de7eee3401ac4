package com.zaldator.google.service.handlers

/**
 * Picks the handler for a push message's "handler" field: "askExpert", "askQuestion" or
 * "expertProfile", in any letter case. Any other value, or none, gets no handler, and the message
 * goes to the legacy routing.
 */
class NotificationHandlerFactory {

    fun getHandler(handler: String?): NotificationHandler? = when (handler?.lowercase()) {
        ASK_EXPERT -> AskExpertHandler()
        ASK_QUESTION -> AskQuestionHandler()
        EXPERT_PROFILE -> ExpertProfileHandler()
        else -> null
    }

    private companion object {
        const val ASK_EXPERT = "askexpert"
        const val ASK_QUESTION = "askquestion"
        const val EXPERT_PROFILE = "expertprofile"
    }
}
