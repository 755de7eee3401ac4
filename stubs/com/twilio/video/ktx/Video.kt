// Stand-in for the Twilio Video SDK's Kotlin extensions (the SDK is not served by any registry
// here): connect builds the options and starts a Room (see Room for what happens next);
// createLocalVideoTrack makes a local video track from a capturer, with no media.
package com.twilio.video.ktx

import android.content.Context
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import java.util.UUID
import tvi.webrtc.VideoCapturer

object Video {

    fun connect(
        context: Context,
        token: String,
        roomListener: Room.Listener,
        optionsBuilder: ConnectOptions.Builder.() -> Unit = {}
    ): Room {
        val options = ConnectOptions.Builder(token).apply(optionsBuilder).build()
        // A room named as the options ask ("" when they name none), connecting.
        return Room(options.roomName ?: "", options, roomListener).also { it.connect() }
    }
}

fun Context.createLocalVideoTrack(
    enabled: Boolean,
    videoCapturer: VideoCapturer,
    name: String? = null
): LocalVideoTrack? = LocalVideoTrack(name ?: UUID.randomUUID().toString(), enabled, videoCapturer)
