/*
 * Owns one lazily created Lightstreamer client and ties its connection to the app's foreground
 * state: as an observer of ProcessLifecycleOwner, it connects in onStart and disconnects in
 * onStop. Status changes arrive through the inner listener, which publishes them to a StateFlow,
 * logs analytics and clears the isConnecting flag. connectClient and that listener lock the same
 * monitor, so a connect decision does not run at the same time as a status update. Other classes
 * subscribe, add listeners, or force a connect or disconnect through the public delegating
 * methods.
 */
package com.zaldator.google.network.lightStreamer

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.asLiveData

import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.lightstreamer.client.ClientListener
import com.lightstreamer.client.LightstreamerClient
import com.lightstreamer.client.Subscription

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class LightstreamerManager @Inject constructor(
    @Named("ls_url") private val lsUrl: String,
    @Named("ls_adapter") private val lsAdapter: String
) : DefaultLifecycleObserver {

    private val TAG = "LightstreamerManager"

    /**
     * Main-thread handler used only to post the readable status log for each status change.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starts as DISCONNECTED and changes only in onStatusChange, so it mirrors the client's last
     * reported status.
     */
    private val _connectionStatus = MutableStateFlow("DISCONNECTED")
    val connectionStatus: StateFlow<String> = _connectionStatus.asStateFlow()

    /**
     * Set in connectClient and cleared only when a status starting with CONNECTED, or equal to
     * DISCONNECTED, arrives. During DISCONNECTED:WILL-RETRY or STALLED it stays true, so
     * forceConnect calls are skipped.
     */
    @Volatile
    private var isConnecting: Boolean = false

    // Store the session ID
    var currentSessionId: String = ""
        /**
         * Written only by the listener when the sessionId property changes; it stays empty until
         * then and keeps the last id after a disconnect.
         */
        private set

    // Lazy initialization: Client is only created when first needed
    private val lsClient: LightstreamerClient by lazy {
        // The first access of lsClient builds the client, whether from onStop or from any public
        // method, and the internal listener is attached before any connect.
        val client = LightstreamerClient(
            lsUrl,
            lsAdapter
        )
        client.addListener(LSClientListener())
        client
    }

    /**
     * addObserver needs the main thread. If the process is already started, the lifecycle replays
     * onStart at once, so building this manager while the app is in the foreground starts a
     * connection.
     */
    init {
        // Register this manager as an observer for the Process Lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // Helper for synchronous checks
    val currentConnectionStatus: String
        get() = connectionStatus.value

    // Helper for Java interoperability
    val connectionStatusLiveData: LiveData<String>
        /**
         * Each read calls asLiveData again, so every access returns a new LiveData instance backed
         * by the same StateFlow.
         */
        @JvmName("getConnectionStatusLiveData")
        get() = connectionStatus.asLiveData()

    /**
     * Called by ProcessLifecycleOwner when the app comes to the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (!isConnected()) {
            connectClient()
        }
    }

    /**
     * Called by ProcessLifecycleOwner when the app goes to the background.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // disconnectClient repeats this check. DISCONNECTED:WILL-RETRY does not equal
        // DISCONNECTED, so a retrying client is also told to disconnect.
        if (lsClient.status != "DISCONNECTED") {
            disconnectClient()
        }
    }

    private fun connectClient() {
        synchronized(this) {
            // A duplicate request, made while a connect is in progress or already established,
            // returns here without touching the client.
            if (isConnecting || isConnected()) {
                Log.i(TAG, "LS client already connected or connecting. Skipping connect request.")
                return
            }

            isConnecting = true

            Log.i(TAG, "Connecting LS client...")
            lsClient.connect()
            Log.i(TAG, "LS client ${lsClient.status}")
        }
    }

    private fun disconnectClient() {
        // Not synchronized, and it leaves isConnecting alone; the flag is reset when the
        // DISCONNECTED status arrives through the listener.
        if (lsClient.status != "DISCONNECTED") {
            Log.i(TAG, "Disconnecting LS client...")
            lsClient.disconnect()
        } else Log.i(TAG, "LS client already disconnected.")
    }

    // --- Public Methods for Subscriptions ---

    /**
     * Connects the client on demand.
     */
    fun forceConnect() {
        connectClient()
    }

    /**
     * Disconnects the client on demand.
     */
    fun forceDisconnect() {
        disconnectClient()
    }

    fun addListener(listener: ClientListener) {
        lsClient.addListener(listener)
    }

    fun removeListener(listener: ClientListener) {
        lsClient.removeListener(listener)
    }

    fun subscribe(subscription: Subscription) {
        lsClient.subscribe(subscription)
    }

    fun unsubscribe(subscription: Subscription) {
        lsClient.unsubscribe(subscription)
    }

    private fun isConnected(): Boolean {
        // Matches every CONNECTED: variant, including CONNECTED:STREAM-SENSING, but not STALLED or
        // any DISCONNECTED status.
        return lsClient.status.startsWith("CONNECTED")
    }

    // --- Lightstreamer Client Listener Implementation ---

    private inner class LSClientListener : ClientListener {
        override fun onPropertyChange(property: String) {
            Log.i(TAG, "LS property changed: $property")

            // Reacts only to the sessionId property and ignores a null id, so a cleared session
            // leaves the previous value in place.
            if (property == "sessionId" && lsClient.connectionDetails.sessionId != null) {
                currentSessionId = lsClient.connectionDetails.sessionId ?: ""
                Log.i(TAG, "LS Session ID: $currentSessionId")
            }
        }

        override fun onListenEnd() {
            Log.e(TAG, "Listening ended")
        }

        override fun onListenStart() {
            Log.e(TAG, "Listening started")
        }

        override fun onServerError(
            code: Int,
            message: String
        ) {
            // Report the server error
            Log.e(TAG, "Server error ($code): $message")
            CrashHandler.sendError(
                Exception("LS server error ($code): $message"),
                "LS server error ($code): $message"
            )
        }

        override fun onStatusChange(status: String) {
            // Locks the outer manager, not this listener, because that is the monitor
            // connectClient uses.
            synchronized(this@LightstreamerManager) {
                // Update StateFlow
                _connectionStatus.value = status

                // Log the readable status on the main thread
                handler.post(StatusChange(status))

                // Log the status change to Analytics
                val params = mutableMapOf<String, String>()
                params["status"] = status
                val sessionId = currentSessionId
                // The session id is left out only for CONNECTING; other statuses carry the stored
                // id, which may be empty or left from an earlier session.
                if (status != "CONNECTING") {
                    params["ls_session_id"] = sessionId
                }
                AnalyticsHandler.log(
                    "ls_status_change",
                    params
                )

                // If we are now connected or disconnected, we are done with the connection attempt
                if (status.startsWith("CONNECTED") || status == "DISCONNECTED") {
                    isConnecting = false
                }
                Log.i(TAG, "LS status changed: $status")
            }
        }
    }

    /**
     * Runs on the main looper and only logs a readable label for a status; any status not listed
     * is reported with Log.wtf.
     */
    private inner class StatusChange(private val status: String) : Runnable {

        private fun applyStatus(text: String) {
            Log.i("LIGHTSTREAMER", text)
        }

        override fun run() {
            when (status) {
                "CONNECTED:HTTP-POLLING" -> applyStatus("Polling (HTTP)...")
                "STALLED" -> applyStatus("Stalled")
                "CONNECTED:HTTP-STREAMING" -> applyStatus("Streaming (HTTP)...")
                "CONNECTING" -> applyStatus("Connecting...")
                "CONNECTED:STREAM-SENSING" -> applyStatus("Connecting...")
                "CONNECTED:WS-STREAMING" -> applyStatus("Streaming (WS)...")
                "DISCONNECTED" -> applyStatus("Disconnected")
                "DISCONNECTED:WILL-RETRY" -> applyStatus("Waiting to reconnect...")
                "CONNECTED:WS-POLLING" -> applyStatus("Polling (WS)...")
                else -> Log.wtf(TAG, "Received unexpected LS status: $status")
            }
        }
    }
}
