/*
 * Logs every lifecycle event under one tag. On start and stop, it also sends a foreground or
 * background message to CrashHandler.log.
 */
package com.zaldator.google.util

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zaldator.google.service.CrashHandler

class LifeCycleObserver(val context: Context) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_CREATE -> Log.e("LifeCycleEvent", "on create")
            Lifecycle.Event.ON_DESTROY -> Log.e("LifeCycleEvent", "on destroy")
            Lifecycle.Event.ON_PAUSE -> Log.e("LifeCycleEvent", "on pause")
            Lifecycle.Event.ON_RESUME -> Log.e("LifeCycleEvent", "on resume")
            Lifecycle.Event.ON_START -> {
                CrashHandler.log("Application entered foreground")
                Log.e("LifeCycleEvent", "on start")
            }
            Lifecycle.Event.ON_STOP -> {
                Log.e("LifeCycleEvent", "on stop and started")

                CrashHandler.log("Application entered background")
            }
            // Listing ON_ANY makes the when cover every Lifecycle.Event constant.
            Lifecycle.Event.ON_ANY -> Log.e("LifeCycleEvent", "on any")
        }
    }
}
