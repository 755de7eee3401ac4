// Stand-in for the Twilio Video SDK's participants (the SDK is not served by any registry here).
// The local participant keeps the tracks it publishes; a remote participant is someone who joined
// the room (see Room.participantJoined) and has no media, so its track lists stay empty.
package com.twilio.video

class LocalParticipant internal constructor(audioTracks: List<LocalAudioTrack>) {

    private val publishedAudioTracks = audioTracks.toMutableList()
    private val publishedVideoTracks = mutableListOf<LocalVideoTrack>()

    val localAudioTracks: List<LocalAudioTrack>
        @Synchronized get() = publishedAudioTracks.toList()

    val localVideoTracks: List<LocalVideoTrack>
        @Synchronized get() = publishedVideoTracks.toList()

    /** False when the track is already published or has been released. */
    @Synchronized
    fun publishTrack(localVideoTrack: LocalVideoTrack): Boolean {
        // Publishing happens here at once and no listener hears of it, while the SDK publishes in
        // the background and reports the outcome through a LocalParticipant.Listener, which this
        // stub lacks.
        if (localVideoTrack.isReleased || localVideoTrack in publishedVideoTracks) return false
        publishedVideoTracks.add(localVideoTrack)
        return true
    }

    @Synchronized
    fun unpublishTrack(localVideoTrack: LocalVideoTrack): Boolean = publishedVideoTracks.remove(localVideoTrack)
}

class RemoteParticipant internal constructor(val identity: String) {

    val remoteAudioTracks: List<RemoteAudioTrackPublication> = emptyList()
    val remoteVideoTracks: List<RemoteVideoTrackPublication> = emptyList()
    val remoteDataTracks: List<RemoteDataTrackPublication> = emptyList()

    var listener: Listener? = null
        private set

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onAudioTrackPublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackUnpublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackSubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack)
        fun onAudioTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, twilioException: TwilioException)
        fun onAudioTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack)
        fun onAudioTrackEnabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackDisabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)

        fun onVideoTrackPublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackUnpublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackSubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack)
        fun onVideoTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, twilioException: TwilioException)
        fun onVideoTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack)
        fun onVideoTrackEnabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackDisabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)

        fun onDataTrackPublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication)
        fun onDataTrackUnpublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication)
        fun onDataTrackSubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack)
        fun onDataTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, twilioException: TwilioException)
        fun onDataTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack)
    }
}
