/*
 * When its DisposableEffect leaves composition, this disposal result unregisters the stored global
 * layout listener from the stored ViewTreeObserver.
 */
package com.zaldator.google.fragment.main.instantAnswer.v2.components

import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

class RemoveGlobalLayoutListener(
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
