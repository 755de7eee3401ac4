// Stand-in for the Twilio Video SDK's connect options (the SDK is not served by any registry
// here): what a connect was asked for, kept as given.
package com.twilio.video

class ConnectOptions private constructor(builder: Builder) {

    val accessToken: String = builder.accessToken
    val roomName: String? = builder.roomName
    val audioTracks: List<LocalAudioTrack> = builder.audioTracks
    val preferredAudioCodecs: List<AudioCodec> = builder.audioCodecs
    val preferredVideoCodecs: List<VideoCodec> = builder.videoCodecs
    val encodingParameters: EncodingParameters? = builder.encodingParameters
    val isAutomaticSubscriptionEnabled: Boolean = builder.automaticSubscription

    class Builder(internal val accessToken: String) {
        internal var roomName: String? = null
        internal var audioTracks: List<LocalAudioTrack> = emptyList()
        internal var audioCodecs: List<AudioCodec> = emptyList()
        internal var videoCodecs: List<VideoCodec> = emptyList()
        internal var encodingParameters: EncodingParameters? = null
        internal var automaticSubscription = true

        fun roomName(roomName: String) = apply { this.roomName = roomName }

        fun audioTracks(audioTracks: List<LocalAudioTrack?>) = apply { this.audioTracks = audioTracks.filterNotNull() }

        fun preferAudioCodecs(codecs: List<AudioCodec>) = apply { audioCodecs = codecs }

        fun preferVideoCodecs(codecs: List<VideoCodec>) = apply { videoCodecs = codecs }

        fun encodingParameters(encodingParameters: EncodingParameters) = apply { this.encodingParameters = encodingParameters }

        fun enableAutomaticSubscription(enable: Boolean) = apply { automaticSubscription = enable }

        fun build() = ConnectOptions(this)
    }
}
