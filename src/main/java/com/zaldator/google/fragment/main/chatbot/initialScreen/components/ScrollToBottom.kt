/*
 * Animates the scroll position to maxValue and suspends until the animation ends.
 */
package com.zaldator.google.fragment.main.chatbot.initialScreen.components

import androidx.compose.foundation.ScrollState

suspend fun scrollToBottom(scrollState: ScrollState) {
    scrollState.animateScrollTo(scrollState.maxValue)
}
