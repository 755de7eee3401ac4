/*
 * Maps numeric progress values to steps; fromStep returns null for any number other than 1, 2 or
 * 3.
 */
package com.zaldator.google.fragment.main.chatbot.data

enum class VerificationStep(val step: Int) {
    QUESTION_POSTED(1),
    REVIEWING_QUESTION(2),
    ANSWER_VERIFIED(3);

    companion object {
        fun fromStep(step: Int): VerificationStep? {
            return VerificationStep.entries.find { it.step == step }
        }
    }
}
