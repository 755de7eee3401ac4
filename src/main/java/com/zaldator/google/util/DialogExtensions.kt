package com.zaldator.google.util

import android.app.Dialog
import androidx.fragment.app.Fragment

/**
 * Shows the dialog only while the fragment is added and its activity is neither finishing nor
 * destroyed, and only if it is not already showing.
 */
fun Dialog.safeShow(fragment: Fragment) {
    val activity = fragment.activity ?: return
    if (!fragment.isAdded || activity.isFinishing || activity.isDestroyed || isShowing) return
    show()
}

/**
 * Dismisses the dialog if it is showing. A window already detached from its activity is ignored.
 */
fun Dialog.safeDismiss(fragment: Fragment) {
    if (!isShowing) return
    val activity = fragment.activity
    if (activity != null && activity.isDestroyed) return
    try {
        dismiss()
    } catch (e: IllegalArgumentException) {
        LogUtil.e("safeDismiss: ${e.message}")
    }
}
