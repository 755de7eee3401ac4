package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.ScrollState

suspend fun scrollIfNeeded(isKeyboardOpen: Boolean, scrollState: ScrollState) {
    // With the keyboard closed and nothing to scroll, no scroll starts.
    if (isKeyboardOpen || scrollState.maxValue > 0) {
        // Scroll to the bottom when the keyboard is open or the content can scroll
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}
