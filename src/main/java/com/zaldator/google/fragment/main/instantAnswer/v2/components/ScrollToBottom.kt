/*
 * Animates the scroll state to its maximum offset, which is the bottom of the content.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import androidx.compose.foundation.ScrollState

suspend fun  scrollToBottom(scrollState: ScrollState) {
    scrollState.animateScrollTo(scrollState.maxValue)
}
