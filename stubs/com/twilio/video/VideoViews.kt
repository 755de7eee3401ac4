// Stand-in for the Twilio Video SDK's renderer views (the SDK is not served by any registry here).
// There is no media, so each is a plain view that a video track can be attached to as a sink; it
// keeps whether it should mirror what it shows.
package com.twilio.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import tvi.webrtc.VideoSink

class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), VideoSink {

    var mirror: Boolean = false
}

class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), VideoSink {

    var mirror: Boolean = false
}
