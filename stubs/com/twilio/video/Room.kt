// Stand-in for the Twilio Video SDK's room (the SDK is not served by any registry here). There is
// no server and no media: a connect with a non-blank token gives a connected room of the name asked
// for; a blank token fails. The other side of the call is played by a test or a try through
// participantJoined, participantLeft and end (find gives the room by name). Every listener call
// arrives on the looper of the thread that connected, as posted messages.
package com.twilio.video

import android.os.Handler
import android.os.Looper

class Room internal constructor(val name: String, private val options: ConnectOptions, private val listener: Listener) {

    enum class State { CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED }

    interface Listener {
        fun onConnected(room: Room)
        fun onConnectFailure(room: Room, twilioException: TwilioException)
        fun onReconnecting(room: Room, twilioException: TwilioException)
        fun onReconnected(room: Room)
        fun onDisconnected(room: Room, twilioException: TwilioException?)
        fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onRecordingStarted(room: Room)
        fun onRecordingStopped(room: Room)
    }

    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val participants = mutableListOf<RemoteParticipant>()

    @Volatile
    var state: State = State.CONNECTING
        private set

    @Volatile
    var localParticipant: LocalParticipant? = null
        private set

    val remoteParticipants: List<RemoteParticipant>
        get() = synchronized(participants) { participants.toList() }

    internal fun connect() {
        synchronized(rooms) { rooms.add(this) }
        handler.post {
            if (state != State.CONNECTING) return@post
            if (options.accessToken.isBlank()) {
                state = State.DISCONNECTED
                synchronized(rooms) { rooms.remove(this) }
                listener.onConnectFailure(this, TwilioException(INVALID_ACCESS_TOKEN, "Invalid Access Token"))
            } else {
                localParticipant = LocalParticipant(options.audioTracks)
                state = State.CONNECTED
                listener.onConnected(this)
            }
        }
    }

    /** Leaves the room; the listener hears onDisconnected with no error. */
    fun disconnect() {
        close(null)
    }

    /** Stand-in side: someone with this identity joins the room. */
    fun participantJoined(identity: String): RemoteParticipant {
        val participant = RemoteParticipant(identity)
        handler.post {
            if (state != State.CONNECTED) return@post
            synchronized(participants) { participants.add(participant) }
            listener.onParticipantConnected(this, participant)
        }
        return participant
    }

    /** Stand-in side: the participant with this identity leaves the room. */
    fun participantLeft(identity: String) {
        handler.post {
            val participant = synchronized(participants) {
                participants.firstOrNull { it.identity == identity }?.also { participants.remove(it) }
            } ?: return@post
            listener.onParticipantDisconnected(this, participant)
        }
    }

    /** Stand-in side: the room ends for everyone, e.g. with code 53118 when it is completed. */
    fun end(code: Int, message: String) {
        close(TwilioException(code, message))
    }

    private fun close(error: TwilioException?) {
        handler.post {
            if (state == State.DISCONNECTED) return@post
            state = State.DISCONNECTED
            localParticipant = null
            synchronized(participants) { participants.clear() }
            synchronized(rooms) { rooms.remove(this) }
            listener.onDisconnected(this, error)
        }
    }

    companion object {
        private const val INVALID_ACCESS_TOKEN = 20101

        private val rooms = mutableListOf<Room>()

        /** Stand-in side: the latest room of this name not yet disconnected, or null. */
        @JvmStatic
        fun find(name: String): Room? = synchronized(rooms) { rooms.lastOrNull { it.name == name } }
    }
}
