@file:JvmName("KeyBoardHide")

package com.zaldator.google.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Generates Java overloads so Java callers can omit focusView.
 */
@JvmOverloads
fun hideKeyboardFrom(context: Context, focusView: View? = null) {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    var myFocusView = focusView
    // If a specific focusView is not set, attempt to use the current activity's focus.
    if (myFocusView == null && context is Activity) {
        myFocusView = context.currentFocus
        // If there's still no focusView, fall back to a fresh view so there is something
        // to clear focus on.
        if (myFocusView == null) {
            myFocusView = View(context)
        }
    }
    // Prefer the focused view's window; the keyboard is hidden only when some window token is
    // found.
    val windowToken = myFocusView?.windowToken
        ?: (context as? Fragment)?.view?.rootView?.windowToken
    if (windowToken != null) {
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
    // Focus is cleared even when no token was found.
    myFocusView?.clearFocus()
    LogUtil.e("I have come to this")

}

fun Context.hideKeyboard(focusView: View? = null) {
    hideKeyboardFrom(this, focusView)
}
