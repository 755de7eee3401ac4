/*
 * Implements the suspend PointerInputScope function type, so an instance can serve directly as a
 * pointer-input block; each detected tap clears focus with force set to true.
 */
package com.zaldator.google.fragment.main.chatbot.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

// Helper class to force-clear focus on any tap
internal class ClearFocusOnTap(private val focusManager: FocusManager) :
    suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTapGestures(onTap = { focusManager.clearFocus(true) })
    }
}
