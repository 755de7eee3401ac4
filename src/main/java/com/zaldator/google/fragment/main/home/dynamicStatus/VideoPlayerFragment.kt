/*
 * Plays a single video from a URL passed in the fragment arguments, using a Media3 ExoPlayer
 * attached to the binding's player view. The player is built in onViewCreated and released in
 * onPause; onStop and onDestroy then find no player and do nothing. onResume rebuilds the player
 * only when none exists. Releasing saves the position and the play flag, and the next build
 * restores them, so the video resumes where it stopped.
 */
package com.zaldator.google.fragment.main.home.dynamicStatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zaldator.google.databinding.FragmentVideoPlayerBinding
import com.zaldator.google.service.AnalyticsHandler
import dagger.android.support.AndroidSupportInjection

/**
 * Argument key shared by newInstance, which writes it, and the two reads of the URL.
 */
private const val VIDEO_URL = "videoUrl"

/**
 * A simple [Fragment] subclass.
 * Use the [VideoPlayerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class VideoPlayerFragment : Fragment() {

    private var binding: FragmentVideoPlayerBinding? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * Milliseconds into the video; it starts at 0 and only releasePlayer updates it, so a player
     * released at 12000 makes the next build seek to 12000.
     */
    private var playbackPosition: Long = 0
    private var playWhenReady = true

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding?.root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val videoUrl = arguments?.getString(VIDEO_URL)
        preparePlayer(videoUrl)
        AnalyticsHandler.log("home_ja_video_widget_display")
    }

    private fun preparePlayer(videoUrl: String?) {
        exoPlayer = ExoPlayer.Builder(requireContext())
            .build()
            .apply {
                // This sets the player's own flag, since apply makes the player the receiver; the
                // later assignment replaces it with the fragment's saved value.
                playWhenReady = true
            }
        binding?.playerView?.player = exoPlayer

        // A null URL leaves the player with no media item, yet it is still prepared.
        val mediaItem = videoUrl?.let { MediaItem.fromUri(it) }
        exoPlayer?.apply {
            mediaItem?.let { setMediaItem(it) }
            seekTo(playbackPosition)
            playWhenReady = this@VideoPlayerFragment.playWhenReady
            prepare()
        }
    }

    private fun releasePlayer() {
        exoPlayer?.let {
            playbackPosition = it.currentPosition
            playWhenReady = it.playWhenReady
            it.release()
            exoPlayer = null
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows the build in onViewCreated, so only a resume after a pause
        // rebuilds the player.
        if (exoPlayer == null) {
            preparePlayer(arguments?.getString(VIDEO_URL))
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param videoUrl The URL of the video to play.
         * @return A new instance of fragment VideoPlayerFragment.
         */
        @JvmStatic
        fun newInstance(videoUrl: String) =
            VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(VIDEO_URL, videoUrl)
                }
            }
    }
}
