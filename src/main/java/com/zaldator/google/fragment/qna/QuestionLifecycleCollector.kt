/*
 * Refreshes the loaded question each time the fragment resumes, and suspends until the lifecycle
 * is destroyed.
 */
package com.zaldator.google.fragment.qna

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun QnaChatFragment.updateQuestionWhileResumed() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        updateQuestionIfLoaded()
    }
}
