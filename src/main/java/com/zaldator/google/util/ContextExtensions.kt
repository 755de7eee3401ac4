package com.zaldator.google.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment

/**
 * Window helpers for the edge-to-edge screens: the keyboard, the status bar and the system bar
 * insets. The inset helpers add the inset to the padding the view had when the helper was applied,
 * so repeated inset passes do not stack up.
 */

fun Fragment.hideKeyboard() {
    activity?.let { hideKeyboard(it) }
}

fun hideKeyboard(activity: Activity) {
    hideKeyboardFrom(activity, activity.currentFocus)
}

fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.clearFocusAndHideKeyboard() {
    // The focused child, if any, loses focus first so the field stops taking input.
    findFocus()?.clearFocus()
    clearFocus()
    hideKeyboard(this)
}

fun showSoftKeyboard(view: View) {
    if (view.requestFocus()) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Colours the status bar. A dark theme gets light icons; any other gets dark icons. A colour of 0
 * leaves the bar transparent over the screen.
 */
fun Fragment.setStatusBarTheme(isDarkTheme: Boolean, statusBarColor: Int) {
    activity?.setStatusBarTheme(isDarkTheme, statusBarColor)
}

@Suppress("DEPRECATION")
fun Activity.setStatusBarTheme(isDarkTheme: Boolean, statusBarColor: Int) {
    val window = window ?: return
    window.statusBarColor = statusBarColor
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme
}

/**
 * Pads the chosen sides by the system bars.
 */
fun View.applySystemBarInsets(
    top: Boolean = true,
    bottom: Boolean = true,
    left: Boolean = true,
    right: Boolean = true
) {
    val start = Padding(this)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            left = start.left + if (left) bars.left else 0,
            top = start.top + if (top) bars.top else 0,
            right = start.right + if (right) bars.right else 0,
            bottom = start.bottom + if (bottom) bars.bottom else 0
        )
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * For a toolbar: it moves below the status bar and, when its height is fixed, grows by the same
 * amount so its content keeps its room.
 */
fun View.applyToolbarInsets() {
    val start = Padding(this)
    val startHeight = layoutParams?.height ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.updatePadding(top = start.top + top)
        if (startHeight > 0) {
            view.updateLayoutParams { height = startHeight + top }
        }
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * For a view that wraps a toolbar: only its top padding takes the status bar.
 */
fun View.applyToolbarInsetsToView() {
    val start = Padding(this)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(top = start.top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Keeps the view above the keyboard while it is open.
 */
fun View.applyImeInsets() {
    val start = Padding(this)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(bottom = start.bottom + insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Keeps the view above the keyboard when it is open and above the navigation bar otherwise.
 */
fun View.applyImeAndBottomInsets() {
    val start = Padding(this)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.updatePadding(bottom = start.bottom + maxOf(ime, bars))
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * The snackbar drops in from the top, so it is moved below the status bar of the screen it is
 * shown on.
 */
fun View.applySnackbarEdgeToEdgeInsets(anchor: View) {
    val top = ViewCompat.getRootWindowInsets(anchor)
        ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
    updatePadding(top = paddingTop + top)
}

/**
 * Height of the navigation bar in pixels, 0 when there is none or the window is not attached yet.
 */
fun Activity.getNavigationBarHeight(): Int {
    val decorView = window?.decorView ?: return 0
    return ViewCompat.getRootWindowInsets(decorView)
        ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
}

fun View.setDynamicHeight(heightDp: Int) {
    val heightPx = (heightDp * resources.displayMetrics.density).toInt()
    updateLayoutParams { height = heightPx }
}

/**
 * Replaces the named and numeric character references (&amp;amp;, &amp;#39;, &amp;#x2F; ...) with
 * their characters and leaves the rest of the text, markup included, as it is.
 */
fun decodeHtmlEntities(text: String?): String {
    if (text.isNullOrEmpty()) {
        return ""
    }
    return HTML_ENTITY.replace(text) { match ->
        val name = match.groupValues[1]
        when {
            name.startsWith("#x") || name.startsWith("#X") ->
                name.substring(2).toIntOrNull(16)?.let { codePointToString(it) }
            name.startsWith("#") ->
                name.substring(1).toIntOrNull()?.let { codePointToString(it) }
            else -> NAMED_ENTITIES[name]
        } ?: match.value
    }
}

private fun codePointToString(codePoint: Int): String? =
    if (Character.isValidCodePoint(codePoint)) String(Character.toChars(codePoint)) else null

private val HTML_ENTITY = Regex("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|[a-zA-Z]+);")

private val NAMED_ENTITIES = mapOf(
    "amp" to "&",
    "lt" to "<",
    "gt" to ">",
    "quot" to "\"",
    "apos" to "'",
    "nbsp" to "\u00A0"
)

private class Padding(view: View) {
    val left = view.paddingLeft
    val top = view.paddingTop
    val right = view.paddingRight
    val bottom = view.paddingBottom
}
