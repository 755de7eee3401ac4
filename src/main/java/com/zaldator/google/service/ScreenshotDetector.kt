/*
 * Wraps Android 14's screen capture callback for one activity and calls onScreenshotDetected on
 * the main thread whenever the system reports a screenshot. start and stop are paired through
 * isRunning, so repeated calls are ignored, and both do nothing below API 34.
 */
package com.zaldator.google.service

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat

class ScreenshotDetector(
    private val context: Context,
    private val activity: Activity,
    private val onScreenshotDetected: () -> Unit
) {
    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null
    private var isRunning = false

    fun start() {
        if (isRunning || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return

        screenCaptureCallback = Activity.ScreenCaptureCallback {
            Log.d("ScreenshotDetector", "Screenshot captured (API 34+)")
            onScreenshotDetected()
        }

        // On API 34 this registration requires the DETECT_SCREEN_CAPTURE permission in the
        // manifest.
        activity.registerScreenCaptureCallback(
            ContextCompat.getMainExecutor(context),
            screenCaptureCallback!!
        )
        isRunning = true
    }

    fun stop() {
        if (!isRunning || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        // Clearing the reference lets a later start register a fresh callback.
        screenCaptureCallback?.let { activity.unregisterScreenCaptureCallback(it) }
        screenCaptureCallback = null
        isRunning = false
    }
}
