/*
 * The headset broadcast and requestAudioFocus both end in updateOutput, which turns the
 * speakerphone on exactly when no wired headset is reported. unregisterReceivers undoes the
 * receiver, the focus and the communication mode. The registered flag lets unregisterReceivers run
 * twice without unregistering the receiver again. requestAudioFocus is separate from construction,
 * so routing follows the headset even before a call takes focus.
 */
package com.zaldator.google.util.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Routes call audio for the video call screen: the loudspeaker while no wired headset is plugged
 * in, the headset otherwise, switching when one is plugged or unplugged. Registers its receiver
 * when created; unregisterReceivers must be called when the screen goes away.
 */
class AudioOutputManager(private val context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null
    private var registered = false

    private val headsetReceiver = object : BroadcastReceiver() {
        // Any headset-plug broadcast, plugged or unplugged, re-reads the current headset state
        // instead of the intent's extras.
        override fun onReceive(context: Context?, intent: Intent?) {
            updateOutput()
        }
    }

    init {
        // Headset plug is a sticky broadcast, so it can be delivered right after registering,
        // which runs updateOutput once more.
        context.registerReceiver(headsetReceiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
        registered = true
        updateOutput()
    }

    fun requestAudioFocus() {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .build()
            // The request object is kept because from API 26 focus is released by passing the same
            // request to abandonAudioFocusRequest.
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
        // Sets the speaker again now that communication mode is on; the choice made in init came
        // before the mode change.
        updateOutput()
    }

    fun unregisterReceivers() {
        if (registered) {
            context.unregisterReceiver(headsetReceiver)
            registered = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(null)
        }
        // The speaker goes off before the mode returns to normal, so later audio is not left on
        // the loudspeaker.
        audioManager.isSpeakerphoneOn = false
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    private fun updateOutput() {
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = !audioManager.isWiredHeadsetOn
    }
}
