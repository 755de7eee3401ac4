// Stand-in for the Twilio Video SDK's codec classes (the SDK is not served by any registry here).
// There is no media, so a codec is only its name, kept with the connect options.
package com.twilio.video

abstract class AudioCodec(val name: String)

class OpusCodec : AudioCodec(NAME) {
    companion object {
        const val NAME = "opus"
    }
}

class G722Codec : AudioCodec(NAME) {
    companion object {
        const val NAME = "G722"
    }
}

class PcmaCodec : AudioCodec(NAME) {
    companion object {
        const val NAME = "PCMA"
    }
}

class PcmuCodec : AudioCodec(NAME) {
    companion object {
        const val NAME = "PCMU"
    }
}

abstract class VideoCodec(val name: String)

class Vp8Codec(val simulcast: Boolean = false) : VideoCodec(NAME) {
    companion object {
        const val NAME = "VP8"
    }
}

class Vp9Codec : VideoCodec(NAME) {
    companion object {
        const val NAME = "VP9"
    }
}

class H264Codec : VideoCodec(NAME) {
    companion object {
        const val NAME = "H264"
    }
}

/** Sender bandwidth limits in bits per second; 0 means no limit. */
class EncodingParameters(val maxAudioBitrate: Int, val maxVideoBitrate: Int)
