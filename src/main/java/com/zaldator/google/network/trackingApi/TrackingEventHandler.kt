package com.zaldator.google.network.trackingApi

import com.zaldator.google.network.trackingApi.domain.Parameters
import com.zaldator.google.network.trackingApi.domain.TrackingApiRequest
import com.zaldator.google.network.trackingApi.domain.TrackingEvent
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.BuildTypeHelper
import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TrackingEventHandler {

    /**
     * prefs and trackingApiRepository stay unset until init runs. Calling sendAppLaunchEvent or
     * sendEvent earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: IPrefs
    private lateinit var trackingApiRepository: TrackingApiRepository
    private var coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * When true, sendEvent still builds the request but never launches it.
     */
    var isTrackingApiDeactivated = BuildTypeHelper.isMocked()

    /**
     * Initializes TrackingEventHandler with necessary dependencies.
     *
     * @param repository TrackingApiRepository instance.
     * @param sharedPrefs IPrefs instance for shared preferences.
     * @param dispatcher Optional custom CoroutineDispatcher.
     * @param scope Optional custom CoroutineScope.
     */
    fun init(
        repository: TrackingApiRepository,
        sharedPrefs: IPrefs,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        scope: CoroutineScope = CoroutineScope(dispatcher)
    ) {
        trackingApiRepository = repository
        prefs = sharedPrefs
        coroutineDispatcher = dispatcher
        // The scope defaults to one built on dispatcher, so passing only a dispatcher also moves
        // where events are sent.
        coroutineScope = scope
    }

    /**
     * Sends an application launch event if it hasn't been sent before.
     */
    fun sendAppLaunchEvent() {
        if (!prefs.getCustomBoolean("is_first_app_launch_done")) {
            sendEvent(TrackingEvent.APP_LAUNCH)
            // The flag is set right after launching, not after the send succeeds. A failed or
            // deactivated first send is therefore never retried.
            prefs.setCustomBoolean("is_first_app_launch_done", true)
        }
    }

    /**
     * Sends a tracking event to the API if tracking is enabled.
     *
     * @param event The TrackingEvent to be sent.
     */
    fun sendEvent(
        event: TrackingEvent
    ) {
        // Falls back to "N/D" when no installation id is stored.
        val installId = prefs.getCustomString("installation_id") ?: "N/D"
        val universalId = prefs.getAccountInfo()?.universalUserId

        val trackingEventList = listOf(
            TrackingApiRequest(event.eventName, installId, Parameters(universalId))
        )

        if (!isTrackingApiDeactivated) {
            // Fire-and-forget: sendEvent returns before the request finishes. Failures are only
            // logged and reported to CrashHandler.
            coroutineScope.launch {
                trackingApiRepository.sendAppEvent(trackingEventList).onFailure { error ->
                    Log.e("TrackingAPI", "Failed to send event ${event.eventName}: ${error.message}")
                    CrashHandler.sendError(Exception(error.message), "Failed to send tracking API  event ${event.eventName}")
                }
            }
        }
    }
}
