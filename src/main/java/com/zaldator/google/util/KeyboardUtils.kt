package com.zaldator.google.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Watches an activity's content for the soft keyboard opening or closing. The keyboard counts as
 * open when the visible part of the window is more than a quarter shorter than the content view.
 */
class KeyboardUtils private constructor(
    private val rootView: View,
    private val listener: SoftKeyboardToggleListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    private var lastVisible: Boolean? = null

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val height = rootView.rootView.height
        val isVisible = height > 0 && (height - visible.height()) > height / 4
        // Only changes are reported; the first layout reports the starting state.
        if (lastVisible != isVisible) {
            lastVisible = isVisible
            listener.onToggleSoftKeyboard(isVisible)
        }
    }

    private fun detach() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    companion object {
        private val listeners = HashMap<SoftKeyboardToggleListener, KeyboardUtils>()

        /**
         * While true, listeners that close the keyboard as soon as it opens leave it open.
         */
        var doNotRemoveKeyboard = false

        fun addKeyboardToggleListener(activity: Activity, listener: SoftKeyboardToggleListener) {
            removeKeyboardToggleListener(listener)
            val rootView = activity.findViewById<View>(android.R.id.content) ?: return
            val keyboardUtils = KeyboardUtils(rootView, listener)
            listeners[listener] = keyboardUtils
            rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardUtils)
        }

        fun removeKeyboardToggleListener(listener: SoftKeyboardToggleListener) {
            listeners.remove(listener)?.detach()
        }

        /**
         * Hides the keyboard of whatever has focus in the activity, or of its window when nothing
         * has.
         */
        fun forceCloseKeyBoardWithOutView(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            val view = activity.currentFocus ?: activity.window?.decorView ?: return
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
