package com.zaldator.google.activity

import android.app.Activity
import tvi.webrtc.VideoCapturer

/**
 * The capturer a local video track is made from. It starts on the given camera and switches
 * between the front and the back one.
 */
class CameraCapturerCompat(
    private val activity: Activity,
    source: Source
) : VideoCapturer {

    enum class Source {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    /**
     * The camera the capturer uses now.
     */
    var cameraSource: Source = source
        private set

    fun switchCamera() {
        cameraSource = if (cameraSource == Source.FRONT_CAMERA) Source.BACK_CAMERA else Source.FRONT_CAMERA
    }
}
