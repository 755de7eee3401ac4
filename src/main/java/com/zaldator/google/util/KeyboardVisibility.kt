package com.zaldator.google.util

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * True when the soft keyboard shows over the window of the given view; false before the view is
 * attached.
 */
fun isKeyboardVisible(rootView: View): Boolean =
    ViewCompat.getRootWindowInsets(rootView)?.isVisible(WindowInsetsCompat.Type.ime()) == true
