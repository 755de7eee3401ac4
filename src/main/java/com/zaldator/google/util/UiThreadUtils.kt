/*
 * Runs a Runnable on the main thread, directly when already there, otherwise posted to the main
 * Looper's queue.
 */
package com.zaldator.google.util

import android.os.Handler
import android.os.Looper

object UiThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    fun runOnUiThread(runnable: Runnable) {
        if (Thread.currentThread() == mainHandler.looper.thread) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }
}
