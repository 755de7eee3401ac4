// Stand-in for the Twilio Video SDK's local and remote tracks (the SDK is not served by any
// registry here). There is no media: a track keeps its name, whether it is enabled, and the sinks
// (views) it is attached to.
package com.twilio.video

import android.content.Context
import java.util.UUID
import tvi.webrtc.VideoCapturer
import tvi.webrtc.VideoSink

abstract class VideoTrack internal constructor(val name: String, enabled: Boolean) {

    var isEnabled: Boolean = enabled
        internal set

    private val attachedSinks = mutableListOf<VideoSink>()

    val sinks: List<VideoSink>
        @Synchronized get() = attachedSinks.toList()

    @Synchronized
    fun addSink(sink: VideoSink) {
        if (sink !in attachedSinks) attachedSinks.add(sink)
    }

    @Synchronized
    fun removeSink(sink: VideoSink) {
        attachedSinks.remove(sink)
    }

    @Synchronized
    internal fun removeAllSinks() {
        attachedSinks.clear()
    }
}

class LocalVideoTrack internal constructor(
    name: String,
    enabled: Boolean,
    val videoCapturer: VideoCapturer
) : VideoTrack(name, enabled) {

    var isReleased = false
        private set

    fun enable(enabled: Boolean) {
        if (!isReleased) isEnabled = enabled
    }

    fun release() {
        isReleased = true
        removeAllSinks()
    }
}

class LocalAudioTrack private constructor(val name: String, enabled: Boolean) {

    var isEnabled: Boolean = enabled
        private set

    var isReleased = false
        private set

    fun enable(enabled: Boolean) {
        if (!isReleased) isEnabled = enabled
    }

    fun release() {
        isReleased = true
    }

    companion object {
        /**
         * The context is ignored and a track is always returned, whereas the SDK's create can
         * return null when no track can be made.
         */
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, enabled: Boolean, name: String? = null): LocalAudioTrack? =
            LocalAudioTrack(name ?: UUID.randomUUID().toString(), enabled)
    }
}

class RemoteVideoTrack internal constructor(name: String, enabled: Boolean) : VideoTrack(name, enabled)

class RemoteAudioTrack internal constructor(val name: String, val isEnabled: Boolean) {
    /**
     * Fixed at construction to isEnabled, whereas the SDK's RemoteAudioTrack can change it with
     * enablePlayback.
     */
    val isPlaybackEnabled: Boolean = isEnabled
}

class RemoteDataTrack internal constructor(val name: String, val isEnabled: Boolean)

class RemoteVideoTrackPublication internal constructor(
    val trackSid: String,
    val trackName: String,
    val remoteVideoTrack: RemoteVideoTrack?
) {
    val isTrackEnabled: Boolean get() = remoteVideoTrack?.isEnabled ?: false
    val isTrackSubscribed: Boolean get() = remoteVideoTrack != null
}

class RemoteAudioTrackPublication internal constructor(
    val trackSid: String,
    val trackName: String,
    val remoteAudioTrack: RemoteAudioTrack?
) {
    val isTrackEnabled: Boolean get() = remoteAudioTrack?.isEnabled ?: false
    val isTrackSubscribed: Boolean get() = remoteAudioTrack != null
}

class RemoteDataTrackPublication internal constructor(
    val trackSid: String,
    val trackName: String,
    val remoteDataTrack: RemoteDataTrack?
) {
    val isTrackEnabled: Boolean get() = remoteDataTrack?.isEnabled ?: false
    val isTrackSubscribed: Boolean get() = remoteDataTrack != null
}
