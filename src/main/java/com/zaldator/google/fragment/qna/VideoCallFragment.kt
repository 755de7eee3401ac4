/*
 * Runs a one-to-one video call screen on the Twilio Video SDK, driven by four values that
 * newInstance passes through the fragment arguments. onResume checks camera and microphone
 * permissions and builds the local tracks. It then either shows a preview with a Join button or
 * restores an existing room according to its state. Joining calls Video.connect; roomListener then
 * publishes the camera, moves the preview into a draggable thumbnail and hands remote participants
 * to participantListener, which puts their video in the primary view. onPause unpublishes and
 * releases the camera track, onResume rebuilds it, and onDestroy disconnects the room and releases
 * the tracks.
 */
package com.zaldator.google.fragment.qna

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zaldator.google.R
import com.zaldator.google.activity.CameraCapturerCompat
import com.zaldator.google.databinding.ActivityVideoCallBinding
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.audio.AudioOutputManager
import com.zaldator.google.util.draggableview.DraggableUtils
import com.zaldator.google.util.draggableview.DraggableView
import com.zaldator.google.util.picassoTransformation.CircleTransformation
import com.squareup.picasso.Picasso
import com.twilio.video.AudioCodec
import com.twilio.video.EncodingParameters
import com.twilio.video.G722Codec
import com.twilio.video.H264Codec
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.OpusCodec
import com.twilio.video.PcmaCodec
import com.twilio.video.PcmuCodec
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.VideoCodec
import com.twilio.video.VideoTrack
import com.twilio.video.Vp8Codec
import com.twilio.video.Vp9Codec
import com.twilio.video.ktx.Video
import com.twilio.video.ktx.createLocalVideoTrack
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.properties.Delegates
import tvi.webrtc.VideoSink

/**
 * Holds all call state in its own fields, so the lifecycle callbacks, the click listeners and the
 * two SDK listener objects read and write the same room, tracks and flags instead of passing them
 * around.
 */
class VideoCallFragment : Fragment() {

    /**
     * Created on first access and reused by every local video track this fragment makes, so a
     * camera switch carries over when onResume rebuilds the track. Because it uses
     * requireActivity, first access throws IllegalStateException if the fragment is not attached.
     */
    private val cameraCapturerCompat by lazy {
        CameraCapturerCompat(requireActivity(), CameraCapturerCompat.Source.FRONT_CAMERA)
    }
    /**
     * Assigned in onCreateView; every view access goes through a safe call, so a step run while it
     * is null changes nothing on screen.
     */
    private var binding: ActivityVideoCallBinding? = null
    /**
     * The sink that currently shows the local camera: primaryVideoView after onViewCreated,
     * thumbnailVideoView after moveLocalVideoToThumbnailView, and back again in
     * moveLocalVideoToPrimaryView. onResume and onConnected attach the track to whichever one it
     * holds. Reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var localVideoView: VideoSink

    /**
     * Filled in by AndroidSupportInjection.inject inside onViewCreated, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mySecureComProvider: IMySecureComProvider
    /**
     * Created in onViewCreated; onResume asks it for audio focus on each resume where both
     * permissions are granted, and onDestroy unregisters its receivers.
     */
    private var audioOutputManager: AudioOutputManager? = null
    /**
     * Non-null from connectToRoom until onDisconnected clears it; onResume reads null as no call
     * yet, so it builds the preview instead of restoring the call UI.
     */
    private var room: Room? = null
    /**
     * Taken from the room on connect or resume and cleared on disconnect. While it is null the
     * publishTrack and unpublishTrack calls on it are skipped, so the camera only feeds the local
     * preview.
     */
    private var localParticipant: LocalParticipant? = null
    /**
     * Identity of the remote participant last passed to addRemoteParticipant;
     * removeRemoteParticipant detaches video only for a participant with this identity.
     */
    private var participantIdentity: String? = null
    /**
     * Microphone track created by createAudioAndVideoTracks and handed to the room in
     * connectToRoom; it is released in onDestroy or by the next createAudioAndVideoTracks.
     */
    private var localAudioTrack: LocalAudioTrack? = null
    /**
     * Camera track. onPause unpublishes, releases and nulls it, and onResume creates a new one, so
     * any code that keeps a reference to the old object is holding a released track.
     */
    private var localVideoTrack: LocalVideoTrack? = null
    /**
     * Volume stream the activity used before this screen, restored in onDestroy; Delegates.notNull
     * throws IllegalStateException if it is read before onViewCreated stores it.
     */
    private var savedVolumeControlStream by Delegates.notNull<Int>()
    private var disconnectedFromOnDestroy = false
    /**
     * Progress dialog shown by connectToRoom and dismissed by onConnected, onConnectFailure and
     * onDisconnected.
     */
    private var progress: Dialog? = null
    /**
     * True between onConnected and the next onConnectFailure or onDisconnected; while it is true,
     * a system back press opens the leave dialog instead of leaving.
     */
    private var shouldInterceptBackPress = false
    /**
     * Set from checkPermissions and from the permission result callback; together with
     * isMicroGranted it feeds handlePermissionResult, which picks the screen state to show.
     */
    private var isCameraGranted = false
    private var isMicroGranted = false
    /**
     * True once the local preview has moved into the thumbnail; localVideoClickListener toggles
     * thumbnailEmptyView only in that case.
     */
    private var isThumbNail = false
    /**
     * The user's camera on or off choice. It outlives the track, so onResume and onConnected apply
     * it to each newly created camera track.
     */
    private var isCameraActive = true
    /**
     * Read from the arguments in onViewCreated, becoming an empty string when the key is missing;
     * connectToRoom passes it to Video.connect.
     */
    private lateinit var accessToken: String
    /**
     * Sent as questionId with the analytics events; null when the argument is absent.
     */
    private var questionID: String? = null
    /**
     * Draggable wrapper around thumbnailContainer, built in initializeUI with non-sticky mode and
     * animation turned on.
     */
    private var thumbDraggable: DraggableView<CardView>? = null

    companion object {
        private const val KEY_ACCESS_TOKEN = "key_access_token"
        private const val KEY_EXPERT_NAME = "key_expert_name"
        private const val KEY_EXPERT_AVATAR = "key_expert_avatar"
        private const val KEY_QUESTION_ID = "key_question_id"

        /**
         * Puts all four values in the arguments Bundle rather than in fields, because the
         * framework keeps a fragment's arguments when it recreates the fragment through its
         * no-argument constructor.
         */
        fun newInstance(
            accessToken: String,
            expertName: String,
            expertAvatar: String,
            questionID: String
        ) = VideoCallFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ACCESS_TOKEN, accessToken)
                putString(KEY_EXPERT_NAME, expertName)
                putString(KEY_EXPERT_AVATAR, expertAvatar)
                putString(KEY_QUESTION_ID, questionID)
            }
        }

        /**
         * Returned by getEnableAutomaticSubscription and passed to the connect options. With
         * automatic subscription on, remote tracks arrive through participantListener's subscribed
         * callbacks without explicit subscribe calls.
         */
        const val PREF_ENABLE_AUTOMATIC_SUBSCRIPTION_DEFAULT = true

        const val TAG = "VideoCallFragment"

        /*
         * Encoding parameters represent the sender side bandwidth constraints.
         */
        const val PREF_SENDER_MAX_AUDIO_BITRATE_DEFAULT = "0"
        /**
         * Both strings are parsed with Integer.parseInt in getEncodingParameters, so each must
         * stay a valid decimal integer or building the connect options throws
         * NumberFormatException; "0" yields 0 for both limits.
         */
        const val PREF_SENDER_MAX_VIDEO_BITRATE_DEFAULT = "0"

        /*
         * Audio codec parameters
         */
        const val PREF_AUDIO_CODEC_DEFAULT = "opus"

        /*
         * Video codec parameters
         */
        const val PREF_VIDEO_CODEC_DEFAULT = "VP8"

        private const val LOCAL_AUDIO_TRACK_NAME = "mic"
        /**
         * Compared with TwilioException.code in onDisconnected; a drop carrying this code is still
         * logged but shows no error snackbar.
         */
        const val ROOM_COMPLETED_CODE = 53118

        /*
         * VP8 simulcast parameters
         */
        const val PREF_VP8_SIMULCAST_DEFAULT = false
    }

    /**
     * Registers the back handler with this fragment as the lifecycle owner, so it is active only
     * while the fragment is at least started and is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (shouldInterceptBackPress) {
                        showLeaveVideoCallAlert()
                    } else {
                        // Disabling the callback before dispatching again stops the dispatcher
                        // from calling this same handler, so the press reaches the next callback
                        // or the activity's default handling. The callback then stays disabled.
                        this.isEnabled = false
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates without a parent; the fragment manager attaches the returned root.
        binding = ActivityVideoCallBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection runs here, after the view exists, so the injected provider is not available in
        // onCreate or onCreateView.
        AndroidSupportInjection.inject(this)

        AnalyticsHandler.logScreen("video_call")

        // The activity is read again when the 500 ms delay ends, so the call is skipped if the
        // fragment has been detached by then.
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.hideKeyboard()
        }, 500L)

        // All setup below runs inside nested lets. It happens only when the activity is attached,
        // its window exists and the binding has primaryVideoView; if any of these is missing,
        // localVideoView, accessToken and savedVolumeControlStream stay unset.
        activity?.let {
            progress = ProgressBarHelper.create(it)

            questionID = arguments?.getString(KEY_QUESTION_ID)

            activity?.window?.apply {
                // statusBarColor takes effect only when the window draws the system bar
                // backgrounds, so the flag is added before the color is set.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity?.let {
                    statusBarColor =
                        ContextCompat.getColor(it, R.color.video_call_notification_bar)

                    audioOutputManager = AudioOutputManager(requireContext())
                    binding?.primaryVideoView?.let {
                        // The local preview starts in the primary view and moves to the thumbnail
                        // once a room is joined.
                        localVideoView = it
                        activity?.apply {
                            // The previous stream is saved before switching so onDestroy can
                            // restore it; while this screen is shown, the hardware volume keys
                            // adjust the voice call stream.
                            savedVolumeControlStream = volumeControlStream
                            volumeControlStream = AudioManager.STREAM_VOICE_CALL
                            accessToken = arguments?.getString(KEY_ACCESS_TOKEN) ?: ""

                            binding?.backButton?.setOnClickListener {
                                // onConnected hides joinNow, so GONE means a call is up and
                                // leaving needs confirmation; otherwise the press goes through the
                                // back dispatcher like a system back.
                                if (binding?.joinNow?.visibility == View.GONE) {
                                    showLeaveVideoCallAlert()
                                } else {
                                    activity?.onBackPressedDispatcher?.onBackPressed()
                                }
                            }

                            // onConnected makes this button visible; the dialog it opens
                            // disconnects the room.
                            binding?.leaveVideoCallButton?.setOnClickListener {
                                showLeaveVideoCallAlert()
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * Get the preferred audio codec
     */
    private fun getAudioCodec(): AudioCodec {
        // The name comes from a constant, so the result is fixed when the code is built. With
        // "opus", either the OpusCodec.NAME branch or the else branch matches, and both return an
        // OpusCodec.
        val audioCodecName = PREF_AUDIO_CODEC_DEFAULT
        return when (audioCodecName) {
            G722Codec.NAME -> G722Codec()
            PcmaCodec.NAME -> PcmaCodec()
            PcmuCodec.NAME -> PcmuCodec()
            OpusCodec.NAME -> OpusCodec()
            else -> OpusCodec()
        }
    }

    /*
     * Get the preferred video codec
     */
    private fun getVideoCodec(): VideoCodec {
        // This result is fixed too. With "VP8" it is a Vp8Codec, either from the first branch with
        // simulcast set to PREF_VP8_SIMULCAST_DEFAULT or from the else branch with the default
        // constructor.
        val videoCodecName = PREF_VIDEO_CODEC_DEFAULT
        return when (videoCodecName) {
            Vp8Codec.NAME -> Vp8Codec(PREF_VP8_SIMULCAST_DEFAULT /*simulcast*/)
            H264Codec.NAME -> H264Codec()
            Vp9Codec.NAME -> Vp9Codec()
            else -> Vp8Codec()
        }
    }

    /*
     * Get the preferred encoding parameters
     */
    private fun getEncodingParameters(): EncodingParameters {
        // Parses the two string constants, which gives EncodingParameters(0, 0) for the values
        // defined above.
        val maxAudioBitrate = Integer.parseInt(PREF_SENDER_MAX_AUDIO_BITRATE_DEFAULT)
        val maxVideoBitrate = Integer.parseInt(PREF_SENDER_MAX_VIDEO_BITRATE_DEFAULT)

        return EncodingParameters(maxAudioBitrate, maxVideoBitrate)
    }

    /**
     * Returns the constant true used in connectToRoom's options.
     */
    private fun getEnableAutomaticSubscription() =
        PREF_ENABLE_AUTOMATIC_SUBSCRIPTION_DEFAULT


    /**
     * Runs on every return to the screen, after onPause has released the camera track, so it must
     * rebuild that track and reattach it to the room when one exists.
     */
    override fun onResume() {
        super.onResume()

        // checkPermissions also calls handlePermissionResult, so when both permissions are granted
        // and nothing has been created yet, the preview is set up during this check. When a
        // permission is missing, the answer arrives later through requestMultiplePermissions and
        // the rest of this method is skipped.
        if (!checkPermissionForCameraAndMicrophone()) {
            requestPermissionForCameraMicrophone();
            return
        }

        audioOutputManager?.requestAudioFocus()

        // Recreates the camera track released in onPause; a null activity returns before any room
        // handling.
        if (localVideoTrack == null) {
            localVideoTrack =
                (activity ?: return).createLocalVideoTrack(true, cameraCapturerCompat)
        }

        // An existing room means the fragment is resuming in the middle of a call, so the UI is
        // rebuilt from the room's current state instead of showing the preview.
        if (room != null) {
            localParticipant = room?.localParticipant
            // The elvis return fires only if room has become null since the check above; the
            // branches cover the states RECONNECTING, DISCONNECTED, CONNECTED and CONNECTING.
            when (room?.state ?: return) {
                Room.State.RECONNECTING -> {
                    // With no context, each getString returns null and the method returns here,
                    // which also skips the track reattachment below.
                    enableStatusDesc(
                        context?.getString(R.string.video_call_reconnecting_title)
                            ?: return,
                        context?.getString(R.string.video_call_reconnecting_desc) ?: return
                    )

                    binding?.primaryEmptyVideoView?.visibility = View.VISIBLE
                    binding?.expertAvatar?.visibility = View.GONE
                }
                Room.State.DISCONNECTED -> {
                    // The room ended while the screen was paused, so the screen is left through
                    // the back dispatcher.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
                Room.State.CONNECTED, Room.State.CONNECTING -> {
                    initializeTheRoom(room ?: return)
                }
            }
        } else {
            // No room yet, so the pre-join preview is shown. createAudioAndVideoTracks releases
            // the current tracks, whether they were made above or during the permission check, and
            // then creates both again.
            disableStatusDesc()
            initializeUI()
            createAudioAndVideoTracks()
        }

        // Reapplies the user's camera choice to the new track, attaches it to the current local
        // sink, and publishes it when connected. Before joining, localParticipant is null, so only
        // the local preview is fed.
        localVideoTrack?.apply {
            this.enable(isCameraActive)
            this.addSink(localVideoView)
            localParticipant?.publishTrack(this)
        }

    }

    override fun onPause() {
        /*
         * Release the local video track before going in the background. This ensures that the
         * camera can be used by other applications while this app is in the background.
         */
        /*
         * If this local video track is being shared in a Room, remove from local
         * participant before releasing the video track. Participants will be notified that
         * the track has been removed.
         */
        if (localVideoTrack != null) {
            // Unpublishing first lets the room tell other participants that the track is gone
            // before it is released.
            localParticipant?.unpublishTrack(localVideoTrack!!)
        }
        localVideoTrack?.release()
        // Clearing the field is what makes onResume create a fresh track.
        localVideoTrack = null
        super.onPause()
    }

    override fun onDestroy() {
        // Restores the volume stream saved in onViewCreated, then disconnects; the room's
        // onDisconnected callback runs afterwards and clears room.
        activity?.volumeControlStream = savedVolumeControlStream
        room?.disconnect()
        audioOutputManager?.unregisterReceivers()
        disconnectedFromOnDestroy = true

        /*
         * Release the local audio and video tracks ensuring any memory allocated to audio
         * or video is freed.
         */
        localAudioTrack?.release()
        localVideoTrack?.release()
        super.onDestroy()
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created; the callback runs once the user answers the system dialog.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach {
                Log.d(TAG, "${it.key} = ${it.value}")
                // Only permissions present in the result map update their flag; a flag whose
                // permission is not in the map keeps its earlier value.
                if (it.key == Manifest.permission.CAMERA) {
                    isCameraGranted = it.value
                } else if (it.key == Manifest.permission.RECORD_AUDIO) {
                    isMicroGranted = it.value
                }
            }
            // Runs the same state selection as checkPermissions, now using the user's answers.
            handlePermissionResult(isCameraGranted, isMicroGranted)
        }

    /**
     * Returns true only if every permission in the array is granted, combining each check into
     * result with and. Along the way it sets isCameraGranted or isMicroGranted to true for granted
     * ones, then calls handlePermissionResult. Example: camera granted and microphone not gives
     * result false and flags true and false, so the microphone-denied branch runs before onResume
     * requests permissions.
     */
    private fun checkPermissions(permissions: Array<String>): Boolean {
        var result = true
        for (p in permissions) {
            //Camera
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    p
                ) == PackageManager.PERMISSION_GRANTED && p == Manifest.permission.CAMERA
            ) {
                isCameraGranted = true
            }
            //Microphone
            else if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    p
                ) == PackageManager.PERMISSION_GRANTED && p == Manifest.permission.RECORD_AUDIO
            ) {
                isMicroGranted = true
            }

            result = result and (ContextCompat.checkSelfPermission(
                requireActivity(),
                p
            ) == PackageManager.PERMISSION_GRANTED)
        }
        handlePermissionResult(isCameraGranted, isMicroGranted)
        return result
    }

    /**
     * Launches the system request only when no permission in the array needs a rationale.
     * shouldShowRequestPermissionRationale turns true after the user has denied a permission once,
     * so from then on no dialog is launched and only the settings route of the disabled buttons
     * remains.
     */
    private fun requestPermissions(permissions: Array<String>) {
        //no rationale is needed
        var r = false
        permissions.forEach { p ->
            r = r or ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), p)
        }

        if (!r) {
            requestMultiplePermissions.launch(permissions)
        }
    }

    /**
     * Chooses the screen state from the two grant flags. The first branch also requires that no
     * room and no tracks exist, so repeated checks from onResume do not rebuild the preview. With
     * both permissions granted and tracks already present, no branch matches and nothing changes.
     */
    private fun handlePermissionResult(cameraResult: Boolean, microResult: Boolean) {
        if (cameraResult && microResult && room == null && localAudioTrack == null && localVideoTrack == null) {
            AnalyticsHandler.log(
                action = "qna_videocall_preview_display",
                params = mapOf(
                    "camera_available" to true,
                    "mic_available" to true
                ),
                questionId = questionID
            )
            // Resets both icons to their active images, replacing any disabled images left by an
            // earlier denial.
            binding?.microButton?.setImageResource(R.drawable.ic_mute_micro)
            binding?.cameraButton?.setImageResource(R.drawable.ic_camera_on)
            //all permissions were granted
            disableStatusDesc()
            // initializeUI replaces the click listeners that open settings, installed by the
            // disable methods, with the call controls.
            initializeUI()
            createAudioAndVideoTracks()
        } else if (!cameraResult && !microResult) {
            AnalyticsHandler.log(
                action = "qna_videocall_preview_display",
                params = mapOf(
                    "camera_available" to false,
                    "mic_available" to false
                ),
                questionId = questionID
            )
            AnalyticsHandler.log(
                action = "qna_videocall_join_deny",
                questionId = questionID
            )
            //user denied both permissions
            val cTitle = context?.getString(R.string.video_call_permission_denied_title)
            // getString goes through a nullable context; when the fragment is detached both
            // strings are null and the screen is left unchanged.
            val cDesc = context?.getString(R.string.video_call_permission_denied_desc)
            if (cTitle != null && cDesc != null) {
                enableStatusDesc(cTitle, cDesc)
                disableCameraButton()
                disableMicroButton()
                disableJoinButton()
            }
        } else if (!cameraResult) {
            // The case where both permissions are denied was handled above, so only the camera is
            // missing here; the microphone button keeps its normal behaviour.
            AnalyticsHandler.log(
                action = "qna_videocall_preview_display",
                params = mapOf(
                    "camera_available" to false.toString(),
                    "mic_available" to true.toString()
                ),
                questionId = questionID
            )
            AnalyticsHandler.log(
                action = "qna_videocall_join_deny",
                questionId = questionID
            )
            //user denied the camera
            val cTitle = context?.getString(R.string.video_call_permission_denied_title)
            val cDesc = context?.getString(R.string.video_call_permission_denied_desc)
            if (cTitle != null && cDesc != null) {
                enableStatusDesc(cTitle, cDesc)
                disableCameraButton()
                disableJoinButton()
            }
        } else if (!microResult) {
            // Only the microphone is missing here; unlike the camera case, no join_deny event is
            // logged.
            AnalyticsHandler.log(
                action = "qna_videocall_preview_display",
                params = mapOf(
                    "camera_available" to true.toString(),
                    "mic_available" to false.toString()
                ),
                questionId = questionID
            )
            //user denied the microphone
            val mTitle = context?.getString(R.string.video_call_permission_denied_title)
            val mDesc = context?.getString(R.string.video_call_permission_denied_desc)
            if (mTitle != null && mDesc != null) {
                enableStatusDesc(mTitle, mDesc)
                disableMicroButton()
                disableJoinButton()
            }
        }
    }

    private fun checkPermissionForCameraAndMicrophone(): Boolean {
        return checkPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        )
    }

    /**
     * Shows a two-button dialog built on info_alert_screen. The positive button opens this app's
     * details page in system settings; coming back from there triggers onResume, which checks the
     * permissions again.
     */
    private fun openAppSettings() {
        activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.CustomMaterialDialog)
            val view = layoutInflater.inflate(R.layout.info_alert_screen, null)
            builder.setView(view)

            // The !! calls require the layout to contain these ids; a missing one throws
            // NullPointerException while the dialog is built.
            val negativeButton = view.findViewById<Button>(R.id.negativeButton)!!
            val positiveButton = view.findViewById<Button>(R.id.positiveButton)!!
            val infoTitle = view.findViewById<TextView>(R.id.tvInfoScreenTitle)!!

            val alertDialog: AlertDialog = builder.create()

            negativeButton.text = it.getString(R.string.not_now)
            positiveButton.text = it.getString(R.string.open_settings)
            infoTitle?.text =
                it.getString(R.string.video_permissions_alert_desc)
            infoTitle.textSize = 20f

            negativeButton.setOnClickListener { alertDialog.dismiss() }

            positiveButton.setOnClickListener {
                // The package: URI built from this app's package name selects its own details
                // page.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity?.packageName)
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                alertDialog.dismiss()
            }

            alertDialog.show()
        }
    }

    /**
     * Confirms leaving the call. The positive button only logs and disconnects, and the screen is
     * left later by roomListener.onDisconnected; when no room exists, it just closes the dialog.
     */
    private fun showLeaveVideoCallAlert() {
        activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.CustomMaterialDialog)
            val view = layoutInflater.inflate(R.layout.info_alert_screen, null)
            builder.setView(view)

            val negativeButton = view.findViewById<Button>(R.id.negativeButton)!!
            val positiveButton = view.findViewById<Button>(R.id.positiveButton)!!
            // Unlike openAppSettings, the title lookup has no !!, so a missing title view only
            // leaves its text unset.
            val infoTitle = view.findViewById<TextView>(R.id.tvInfoScreenTitle)

            val alertDialog: AlertDialog = builder.create()

            negativeButton.text =
                it.getString(R.string.video_call_keep_talking_button)
            positiveButton.text =
                it.getString(R.string.video_call_leave_video_call_button)
            infoTitle?.text =
                it.getString(R.string.video_call_leave_video_call_desc)

            negativeButton.setOnClickListener { alertDialog.dismiss() }

            positiveButton.setOnClickListener {
                AnalyticsHandler.log(
                    action = "qna_videocall_end",
                    questionId = questionID
                )
                // A local disconnect reports onDisconnected with a null exception, which skips
                // both error branches there.
                room?.disconnect()
                alertDialog.dismiss()
            }

            alertDialog.show()
        }
    }

    private fun requestPermissionForCameraMicrophone() {
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        )
    }

    /**
     * Creates the microphone and camera tracks, both enabled, and releases any existing ones first
     * so the devices are not held twice. Track creation can return null; the when block logs which
     * tracks failed, and only the failures that involve video return early.
     */
    private fun createAudioAndVideoTracks() {
        // Share your microphone
        localAudioTrack?.release()
        // requireContext throws IllegalStateException when the fragment is detached, while the
        // video path below returns quietly on a null context.
        localAudioTrack = LocalAudioTrack.create(requireContext(), true, LOCAL_AUDIO_TRACK_NAME)

        // Share your camera
        val currentContext = context ?: return
        // The previous camera track is released before it is replaced, including one that onResume
        // has just made.
        localVideoTrack?.release()
        localVideoTrack = currentContext.createLocalVideoTrack(true, cameraCapturerCompat)

        when {
            (localAudioTrack == null && localVideoTrack == null) -> {
                AnalyticsHandler.log(
                    action = "qna_videocall_preview_error",
                    params = mapOf("error" to "LocalAudioTrack and LocalVideoTrack were not initialized"),
                    questionId = questionID
                )
                return
            }
            (localVideoTrack == null) -> {
                AnalyticsHandler.log(
                    action = "qna_videocall_preview_error",
                    params = mapOf("error" to "LocalVideoTrack was not initialized"),
                    questionId = questionID
                )
                return
            }
            (localAudioTrack == null) -> {
                AnalyticsHandler.log(
                    action = "qna_videocall_preview_error",
                    params = mapOf("error" to "LocalAudioTrack was not initialized"),
                    questionId = questionID
                )
            }
        }
    }

    /**
     * Starts joining. The join button stays disabled until onConnected or onConnectFailure enables
     * it again, which blocks a second connect from repeated taps. Video.connect returns the Room
     * at once, and the outcome arrives through roomListener.
     */
    private fun connectToRoom() {
        binding?.joinNow?.isEnabled = false
        progress?.show()

        room = Video.connect(
            requireContext(),
            accessToken,
            roomListener
        ) {
            // The room name is the fixed string Customer, and the access token is the only
            // per-call value passed. Only the audio track goes into the connect options; the
            // camera track is published in onConnected.
            roomName("Customer")

            /**
             * Add local audio track to connect options to share with participants.
             */
            audioTracks(listOf(localAudioTrack))

            /**
             * Set the preferred audio and video codec for media.
             */
            preferAudioCodecs(listOf(getAudioCodec()))
            preferVideoCodecs(listOf(getVideoCodec()))

            /**
             * Set the sender side encoding parameters.
             */
            encodingParameters(getEncodingParameters())

            /**
             * Toggles automatic track subscription. When set to false, the participant is responsible
             * for subscribing to remote tracks and remote data tracks.
             */
            enableAutomaticSubscription(getEnableAutomaticSubscription())
        }
        // joinNow stays visible but disabled until onConnected hides it.
        binding?.joinNow?.visibility = View.VISIBLE
    }

    /**
     * Prepares the pre-join screen. If the draggable builder returns null, the method returns
     * before any of the three click listeners are installed.
     */
    private fun initializeUI() {
        binding?.joinNow?.visibility = View.VISIBLE
        binding?.thumbnailContainer?.let {
            thumbDraggable = DraggableUtils.setupDraggable(it)
                ?.setStickyMode(DraggableView.Mode.NON_STICKY)
                ?.setAnimated(true)
                ?.build() ?: return
            // These listeners replace any settings listeners set earlier by disableJoinButton,
            // disableCameraButton or disableMicroButton.
            binding?.joinNow?.setOnClickListener(connectActionClickListener())
            binding?.cameraButton?.setOnClickListener(localVideoClickListener())
            binding?.microButton?.setOnClickListener(muteClickListener())
        }
    }

    /*
     * Sets up the call screen for the given room and shows its first remote participant
     */
    private fun initializeTheRoom(room: Room) {

        // Runs on connect, on reconnect and from onResume for CONNECTED or CONNECTING rooms, so
        // each step here must tolerate repeats; setting this listener again replaces the previous
        // one.
        binding?.switchCameraButton?.setOnClickListener {
            switchCameraClickListener()
        }

        binding?.expertTitle?.text = arguments?.getString(KEY_EXPERT_NAME) ?: ""

        // The local preview moves to the thumbnail so the primary view is free for the expert's
        // video.
        moveLocalVideoToThumbnailView()

        // The hang-tight text stays until remote video is attached or a participant connects. It
        // is built from the expert name, a space, and then the hang-tight description.
        enableStatusDesc(
            context?.getString(R.string.video_call_hang_tight_title) ?: "",
            (arguments?.getString(KEY_EXPERT_NAME) ?: "") + " " + context?.getString(
                R.string.video_call_hang_tight_desc
            )
        )
        binding?.primaryEmptyVideoView?.visibility = View.VISIBLE
        binding?.expertAvatar?.visibility = View.GONE

        // Only the first remote participant is shown; if the room is empty, the status text stays
        // until onParticipantConnected.
        room.remoteParticipants.firstOrNull()?.let { addRemoteParticipant(it) }

    }

    /*
     * Set primary view as renderer for participant video track
     */
    private fun addRemoteParticipant(remoteParticipant: RemoteParticipant) {
        /*
         * This app only displays video for one additional participant per Room
         */

        participantIdentity = remoteParticipant.identity

        // A participant without video tracks gets the avatar placeholder. Otherwise only the first
        // video publication is used, and it is attached now only if already subscribed; an
        // unsubscribed track is attached later by participantListener.onVideoTrackSubscribed.
        if (remoteParticipant.remoteVideoTracks.size == 0) {
            displayExpertsData()
        } else {
            remoteParticipant.remoteVideoTracks.firstOrNull()?.let { remoteVideoTrackPublication ->
                if (remoteVideoTrackPublication.isTrackSubscribed) {
                    remoteVideoTrackPublication.remoteVideoTrack?.let {
                        addRemoteParticipantVideo(it)
                    }
                }
            }
        }

        // Registering the listener lets later track events from this participant update the
        // primary view; calling this again replaces the listener.
        remoteParticipant.setListener(participantListener)
    }

    private fun addRemoteParticipantVideo(videoTrack: VideoTrack) {


        // Moving the preview first removes the local track from primaryVideoView, so the remote
        // track is the only one rendering there.
        moveLocalVideoToThumbnailView()

        // Remote video is shown unmirrored; only the local front-camera preview is mirrored.
        binding?.primaryVideoView?.mirror = false
        videoTrack.addSink(binding?.primaryVideoView ?: return)
        disableStatusDesc()

        // A disabled remote track shows the avatar over the empty view. Picasso loads the avatar
        // URL, or the bundled blank drawable when the URL is empty, fits it within 2048 by 1600
        // keeping its aspect ratio, and crops it to a circle. The blank drawable also covers
        // loading and errors.
        if (videoTrack.isEnabled) {
            binding?.primaryEmptyVideoView?.visibility = View.GONE
        } else {
            binding?.primaryEmptyVideoView?.visibility = View.VISIBLE
            binding?.expertAvatar?.visibility = View.VISIBLE
            val expertAvatar = arguments?.getString(KEY_EXPERT_AVATAR) ?: ""
            (if (TextUtils.isEmpty(expertAvatar)) {
                Picasso.get().load(R.drawable.expert_avatar_blank)
            } else {
                Picasso.get().load(expertAvatar)
            })
                .resize(2048, 1600)
                .centerInside()
                .placeholder(R.drawable.expert_avatar_blank)
                .error(R.drawable.expert_avatar_blank)
                .transform(CircleTransformation)
                .into(binding?.expertAvatar)
        }
    }

    private fun moveLocalVideoToThumbnailView() {
        if (binding?.thumbnailContainer?.visibility == View.GONE) {
            binding?.thumbnailContainer?.visibility = View.VISIBLE
        }
        // thumbnailEmptyView follows the camera choice only when a track exists; without one it
        // keeps its current visibility.
        if (localVideoTrack != null) {
            if (isCameraActive) {
                binding?.thumbnailEmptyView?.visibility = View.GONE
            } else {
                binding?.thumbnailEmptyView?.visibility = View.VISIBLE
            }
        }
        // The track is removed from the primary view before it is added to the thumbnail, so it
        // does not render in both. Each elvis return stops the move partway if a view is missing
        // and leaves isThumbNail unchanged. With no track, both sink calls are skipped and only
        // localVideoView and the flag change.
        localVideoTrack?.removeSink(binding?.primaryVideoView ?: return)
        localVideoTrack?.addSink(binding?.thumbnailVideoView ?: return)
        localVideoView = binding?.thumbnailVideoView ?: return
        isThumbNail = true
        // A front-camera preview is mirrored; the back camera is shown as captured.
        binding?.thumbnailVideoView?.mirror =
            (cameraCapturerCompat.cameraSource == CameraCapturerCompat.Source.FRONT_CAMERA)
    }

    /*
     * Called when remote participant leaves the room
     */
    private fun removeRemoteParticipant(remoteParticipant: RemoteParticipant) {
        // Shows the hang-tight text and hides the avatar for any departing participant, before the
        // identity check. The video is detached only if that participant is the one recorded in
        // participantIdentity. If the context is gone, the method returns before changing
        // anything.
        val expertConnectionLostTitle =
            context?.getString(R.string.video_call_hang_tight_title) ?: return
        enableStatusDesc(
            expertConnectionLostTitle,
            (arguments?.getString(KEY_EXPERT_NAME) ?: "") + " " + context?.getString(
                R.string.video_call_hang_tight_desc
            )
        )
        binding?.expertAvatar?.visibility = View.GONE

        if (remoteParticipant.identity != participantIdentity) {
            return
        }

        remoteParticipant.remoteVideoTracks.firstOrNull()?.let { remoteVideoTrackPublication ->
            if (remoteVideoTrackPublication.isTrackSubscribed) {
                remoteVideoTrackPublication.remoteVideoTrack?.let { removeParticipantVideo(it) }
            }
        }
    }

    private fun removeParticipantVideo(videoTrack: VideoTrack?) {

        // Does nothing when the track is null or the binding is gone.
        videoTrack?.removeSink(binding?.primaryVideoView ?: return)
    }

    private fun moveLocalVideoToPrimaryView() {
        // The visibility check makes this a no-op when the preview is already in the primary view;
        // otherwise it reverses moveLocalVideoToThumbnailView step for step.
        if (binding?.thumbnailContainer?.visibility == View.VISIBLE) {
            binding?.thumbnailContainer?.visibility = View.GONE
            localVideoTrack?.removeSink(binding?.thumbnailVideoView ?: return)
            localVideoTrack?.addSink(binding?.primaryVideoView ?: return)
            localVideoView = binding?.primaryVideoView ?: return
            isThumbNail = false
            binding?.primaryVideoView?.mirror =
                (cameraCapturerCompat.cameraSource == CameraCapturerCompat.Source.FRONT_CAMERA)
        }
    }

    private fun connectActionClickListener(): View.OnClickListener {
        return View.OnClickListener {
            AnalyticsHandler.log(
                action = "qna_videocall_join",
                questionId = questionID
            )
            connectToRoom()
        }
    }

    private fun switchCameraClickListener() {

        AnalyticsHandler.log(
            action = "qna_videocall_camera_flip_tap",
            questionId = questionID
        )

        // The source is read before switching, so mirroring is set from the old camera: FRONT
        // gives mirror false and BACK gives mirror true. The view that changes is the one
        // currently showing the local preview, judged by the thumbnail's visibility.
        val cameraSource = cameraCapturerCompat.cameraSource
        cameraCapturerCompat.switchCamera()
        if (binding?.thumbnailContainer?.visibility == View.VISIBLE) {
            binding?.thumbnailVideoView?.mirror =
                (cameraSource == CameraCapturerCompat.Source.BACK_CAMERA)
        } else {
            binding?.primaryVideoView?.mirror =
                (cameraSource == CameraCapturerCompat.Source.BACK_CAMERA)
        }
    }

    private fun localVideoClickListener(): View.OnClickListener {
        return View.OnClickListener {
            /*
             * Enable/disable the local video track
             */
            localVideoTrack?.let { it ->
                if (it.isEnabled) {
                    AnalyticsHandler.log(
                        action = "qna_videocall_camera_off_tap",
                        questionId = questionID
                    )
                } else {
                    AnalyticsHandler.log(
                        action = "qna_videocall_camera_on_tap",
                        questionId = questionID
                    )
                }
                // enable holds the state before the toggle, so true means the camera is being
                // turned off. In that case the icon becomes camera-off, the flip button is greyed
                // and disabled, isCameraActive becomes false, and the thumbnail placeholder is
                // shown if the preview is in the thumbnail. Taps do nothing while the track is
                // null, as between onPause and onResume.
                val enable = it.isEnabled
                it.enable(!it.isEnabled)
                /*
                 * Update camera button icons based on local track enabled state
                 */
                binding?.cameraButton?.setImageResource(if (enable) R.drawable.ic_camera_off else R.drawable.ic_camera_on)
                binding?.switchCameraButton?.setImageResource(if (enable) R.drawable.ic_flip_camera_disabled else R.drawable.ic_flip_camera)
                binding?.switchCameraButton?.isEnabled = !enable
                isCameraActive = !enable

                if (isThumbNail) {
                    if (enable) {
                        binding?.thumbnailEmptyView?.visibility = View.VISIBLE
                    } else {
                        binding?.thumbnailEmptyView?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun muteClickListener(): View.OnClickListener {
        return View.OnClickListener {
            /*
             * Enable/disable the local audio track. The results of this operation are
             * signaled to other Participants in the same Room. When an audio track is
             * disabled, the audio is muted.
             */
            localAudioTrack?.let { it ->
                if (it.isEnabled) {
                    AnalyticsHandler.log(
                        action = "qna_videocall_mic_off_tap",
                        questionId = questionID
                    )
                } else {
                    AnalyticsHandler.log(
                        action = "qna_videocall_mic_on_tap",
                        questionId = questionID
                    )
                }
                // As with the camera, enable is the state before the toggle. A tap on an enabled
                // track mutes it and shows ic_unmute_micro; a tap on a muted track shows
                // ic_mute_micro.
                val enable = it.isEnabled
                it.enable(!it.isEnabled)
                /*
                 * Update micro button icon based on local track enabled state
                 */
                binding?.microButton?.setImageResource(
                    if (enable) R.drawable.ic_unmute_micro else R.drawable.ic_mute_micro
                )
            }
        }
    }

    /*
     * Room events listener
     */

    private val roomListener = object : Room.Listener {
        // Publishes the camera now because connectToRoom passed only the audio track. The track
        // gets the saved on or off choice and is attached to the current sink before
        // initializeTheRoom moves it to the thumbnail.
        override fun onConnected(room: Room) {
            localParticipant = room.localParticipant
            localVideoTrack?.run {
                this.enable(isCameraActive)
                this.addSink(localVideoView)
                localParticipant?.publishTrack(this)
            }
            // joinNow is hidden but enabled again, and the back button listener reads its GONE
            // state as being in a call.
            binding?.joinNow?.visibility = View.GONE
            binding?.joinNow?.isEnabled = true
            shouldInterceptBackPress = true
            binding?.switchCameraButton?.visibility = View.VISIBLE
            binding?.leaveVideoCallButton?.visibility = View.VISIBLE
            initializeTheRoom(room)
            progress?.dismiss()
        }

        // initializeTheRoom reads the first remote participant again, so the remote video is
        // reattached after a reconnect.
        override fun onReconnected(room: Room) {
            disableStatusDesc()
            initializeTheRoom(room)
        }

        override fun onReconnecting(room: Room, twilioException: TwilioException) {
            // If either string is missing because the fragment is detached, the method returns and
            // the previous screen state stays.
            val reconnectingTitle =
                context?.getString(R.string.video_call_reconnecting_title) ?: return
            val reconnectingDesc =
                context?.getString(R.string.video_call_reconnecting_desc) ?: return
            enableStatusDesc(
                reconnectingTitle,
                reconnectingDesc
            )
            binding?.primaryEmptyVideoView?.visibility = View.VISIBLE
            binding?.expertAvatar?.visibility = View.GONE
        }

        override fun onConnectFailure(room: Room, e: TwilioException) {
            // Restores the pre-join state so another Join tap can retry, unless the back
            // navigation below leaves the screen.
            progress?.dismiss()
            binding?.joinNow?.isEnabled = true
            shouldInterceptBackPress = false
            AnalyticsHandler.log(
                action = "qna_videocall_join_error",
                params = mapOf("error" to (e.message ?: "N/A")),
                questionId = questionID
            )
            CrashHandler.assertCondition(false, "Connect Video Call Failure: ${e.code} ${e.message}")
            val rootView: View? =
                activity?.window?.decorView?.findViewById(android.R.id.content)
            // The message is read through context, so a fragment that is no longer attached skips
            // the snackbar.
            SnackbarUtil.showWarning(
                rootView,
                context?.getString(R.string.video_call_error_message) ?: return
            )
            // Reached only after the snackbar step; a detached fragment has already returned at
            // the elvis above and does not navigate back.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Handles every disconnect, whether it comes from the leave dialog, onDestroy or the
        // server. A null exception logs nothing and shows no snackbar. A non-null one logs a drop
        // when the state is DISCONNECTED and shows the snackbar unless the code equals
        // ROOM_COMPLETED_CODE; in any other state it logs an error and shows the snackbar.
        override fun onDisconnected(room: Room, e: TwilioException?) {
            localParticipant = null
            progress?.dismiss()
            // The flag is cleared before the back dispatch at the end, so that dispatch leaves the
            // screen instead of reopening the leave dialog.
            shouldInterceptBackPress = false

            if (room.state == Room.State.DISCONNECTED && e != null) {
                AnalyticsHandler.log(
                    action = "qna_videocall_drop",
                    params = mapOf("reason" to (e.message ?: "N/A")),
                    questionId = questionID
                )
                if (e.code != ROOM_COMPLETED_CODE) {
                    val rootView: View? =
                        activity?.window?.decorView?.findViewById(android.R.id.content)
                    SnackbarUtil.showWarning(rootView, context?.getString(R.string.video_call_error_message))
                }
            } else if (e != null) {
                AnalyticsHandler.log(
                    action = "qna_videocall_error",
                    params = mapOf("error" to (e.message ?: "N/A")),
                    questionId = questionID
                )
                val rootView: View? =
                    activity?.window?.decorView?.findViewById(android.R.id.content)
                SnackbarUtil.showWarning(rootView, context?.getString(R.string.video_call_error_message))
            }
            // The qualified name is needed because the parameter room shadows the field; clearing
            // it makes a later onResume treat the screen as having no call.
            this@VideoCallFragment.room = null
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        override fun onParticipantConnected(room: Room, participant: RemoteParticipant) {
            // addRemoteParticipant may show the avatar when the participant has no video yet; the
            // status text is cleared afterwards in either case.
            addRemoteParticipant(participant)
            disableStatusDesc()
        }

        override fun onParticipantDisconnected(room: Room, participant: RemoteParticipant) {
            removeRemoteParticipant(participant)
        }

        override fun onRecordingStarted(room: Room) {
            /*
             * Indicates when media shared to a Room is being recorded.
             */
            Log.d(TAG, "onRecordingStarted")
        }

        override fun onRecordingStopped(room: Room) {
            /*
             * Indicates when media shared to a Room is no longer being recorded.
             */
            Log.d(TAG, "onRecordingStopped")
        }
    }

    private fun enableStatusDesc(title: String, description: String) {
        // Shows both status views with the given text; disableStatusDesc hides them but keeps the
        // text.
        binding?.videoStatusTextView?.visibility = View.VISIBLE
        binding?.videoStatusTitleTextView?.visibility = View.VISIBLE
        binding?.videoStatusTextView?.text = description
        binding?.videoStatusTitleTextView?.text = title
    }

    private fun disableStatusDesc() {
        binding?.videoStatusTextView?.visibility = View.GONE
        binding?.videoStatusTitleTextView?.visibility = View.GONE
    }


    private fun disableJoinButton() {
        // Keeps Join visible but swaps its click action for the settings dialog; initializeUI
        // swaps it back once permissions are granted.
        binding?.joinNow?.visibility = View.VISIBLE
        binding?.joinNow?.setOnClickListener {
            openAppSettings()
        }
    }

    private fun disableCameraButton() {
        // Same pattern for the camera button: a disabled icon and a tap that opens the settings
        // dialog.
        binding?.cameraButton?.setImageResource(R.drawable.ic_camera_disabled)
        binding?.cameraButton?.setOnClickListener {
            openAppSettings()
        }
    }

    private fun disableMicroButton() {
        binding?.microButton?.setImageResource(R.drawable.ic_micro_disabled)
        binding?.microButton?.setOnClickListener {
            openAppSettings()
        }
    }

    private fun displayExpertsData() {
        // Used when the remote participant has no video or its video was unsubscribed. It clears
        // the status text, shows the empty view and the avatar, and loads the avatar the same way
        // as addRemoteParticipantVideo. The request is started only if the avatar view exists.
        disableStatusDesc()
        binding?.primaryEmptyVideoView?.visibility = View.VISIBLE
        binding?.expertAvatar?.visibility = View.VISIBLE
        val expertAvatar = arguments?.getString(KEY_EXPERT_AVATAR) ?: ""
        val creator = (if (TextUtils.isEmpty(expertAvatar)) {
            Picasso.get().load(R.drawable.expert_avatar_blank)
        } else {
            Picasso.get().load(expertAvatar)
        })
            .resize(2048, 1600)
            .centerInside()
            .placeholder(R.drawable.expert_avatar_blank)
            .error(R.drawable.expert_avatar_blank)
            .transform(CircleTransformation)
        binding?.expertAvatar?.let { creator.into(it) }
    }

    /**
     * One listener instance is shared by every participant passed to addRemoteParticipant. Only
     * the video subscribe and unsubscribe events change the screen; audio and video subscription
     * failures are also sent to analytics.
     */
    private val participantListener = object : RemoteParticipant.Listener {

        // Remote audio being enabled or disabled needs no change on screen.
        override fun onAudioTrackDisabled(
            participant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
        ) {
        }

        override fun onAudioTrackEnabled(
            participant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
        ) {
        }

        override fun onAudioTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
        ) {
            Log.i(
                TAG,
                "onAudioTrackPublished: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteAudioTrackPublication: sid=${remoteAudioTrackPublication.trackSid}, " +
                        "enabled=${remoteAudioTrackPublication.isTrackEnabled}, " +
                        "subscribed=${remoteAudioTrackPublication.isTrackSubscribed}, " +
                        "name=${remoteAudioTrackPublication.trackName}]"
            )
        }

        override fun onAudioTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
        ) {
            Log.i(
                TAG,
                "onAudioTrackUnpublished: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteAudioTrackPublication: sid=${remoteAudioTrackPublication.trackSid}, " +
                        "enabled=${remoteAudioTrackPublication.isTrackEnabled}, " +
                        "subscribed=${remoteAudioTrackPublication.isTrackSubscribed}, " +
                        "name=${remoteAudioTrackPublication.trackName}]"
            )
        }

        override fun onAudioTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            remoteAudioTrack: RemoteAudioTrack
        ) {
            Log.i(
                TAG,
                "onAudioTrackSubscribed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteAudioTrack: enabled=${remoteAudioTrack.isEnabled}, " +
                        "playbackEnabled=${remoteAudioTrack.isPlaybackEnabled}, " +
                        "name=${remoteAudioTrack.name}]"
            )
        }

        override fun onAudioTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            twilioException: TwilioException
        ) {
            Log.i(
                TAG,
                "onAudioTrackSubscriptionFailed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteAudioTrackPublication: sid=${remoteAudioTrackPublication.trackSid}, " +
                        "name=${remoteAudioTrackPublication.trackName}]" +
                        "[TwilioException: code=${twilioException.code}, " +
                        "message=${twilioException.message}]"
            )
            AnalyticsHandler.log(
                action = "qna_videocall_error",
                params = mapOf("error" to (twilioException.message ?: "N/A")),
                questionId = questionID
            )
        }

        override fun onAudioTrackUnsubscribed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            remoteAudioTrack: RemoteAudioTrack
        ) {
            Log.i(
                TAG,
                "onAudioTrackUnsubscribed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteAudioTrack: enabled=${remoteAudioTrack.isEnabled}, " +
                        "playbackEnabled=${remoteAudioTrack.isPlaybackEnabled}, " +
                        "name=${remoteAudioTrack.name}]"
            )
        }

        override fun onDataTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication
        ) {
            Log.i(
                TAG,
                "onDataTrackPublished: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteDataTrackPublication: sid=${remoteDataTrackPublication.trackSid}, " +
                        "enabled=${remoteDataTrackPublication.isTrackEnabled}, " +
                        "subscribed=${remoteDataTrackPublication.isTrackSubscribed}, " +
                        "name=${remoteDataTrackPublication.trackName}]"
            )

            /*
             * A RemoteDataTrack was published to a RemoteParticipant.
             */
        }

        override fun onDataTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication
        ) {
            Log.i(
                TAG,
                "onDataTrackUnpublished: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteDataTrackPublication: sid=${remoteDataTrackPublication.trackSid}, " +
                        "enabled=${remoteDataTrackPublication.isTrackEnabled}, " +
                        "subscribed=${remoteDataTrackPublication.isTrackSubscribed}, " +
                        "name=${remoteDataTrackPublication.trackName}]"
            )

            /*
             * A RemoteParticipant unpublished a RemoteDataTrack.
             */
        }

        override fun onDataTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication,
            remoteDataTrack: RemoteDataTrack
        ) {
            Log.i(
                TAG,
                "onDataTrackSubscribed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteDataTrack: enabled=${remoteDataTrack.isEnabled}, " +
                        "name=${remoteDataTrack.name}]"
            )
        }

        override fun onDataTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication,
            twilioException: TwilioException
        ) {
            Log.i(
                TAG,
                "onDataTrackSubscriptionFailed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteDataTrackPublication: sid=${remoteDataTrackPublication.trackSid}, " +
                        "name=${remoteDataTrackPublication.trackName}]" +
                        "[TwilioException: code=${twilioException.code}, " +
                        "message=${twilioException.message}]"
            )
            /*
             * There was an error negotiating a subscription for a remote data track
             */
        }

        override fun onDataTrackUnsubscribed(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication,
            remoteDataTrack: RemoteDataTrack
        ) {
            Log.i(
                TAG,
                "onDataTrackUnsubscribed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteDataTrack: enabled=${remoteDataTrack.isEnabled}, " +
                        "name=${remoteDataTrack.name}]"
            )

            /*
             * We are unsubscribed from the remote RemoteDataTrack. A RemoteParticipant
             * has either unpublished the remote RemoteDataTrack or disconnected from
             * the room.
             */
        }

        // Remote video being enabled or disabled leaves the screen as it is; the empty view and
        // avatar are decided only when a track is attached or unsubscribed.
        override fun onVideoTrackDisabled(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
        ) {

        }

        override fun onVideoTrackEnabled(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
        ) {

        }

        override fun onVideoTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
        ) {
            Log.i(
                TAG,
                "onVideoTrackPublished: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteVideoTrackPublication: sid=${remoteVideoTrackPublication.trackSid}, " +
                        "enabled=${remoteVideoTrackPublication.isTrackEnabled}, " +
                        "subscribed=${remoteVideoTrackPublication.isTrackSubscribed}, " +
                        "name=${remoteVideoTrackPublication.trackName}]"
            )
        }

        override fun onVideoTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
        ) {
            Log.i(
                TAG,
                "onVideoTrackUnpublished: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteVideoTrackPublication: sid=${remoteVideoTrackPublication.trackSid}, " +
                        "enabled=${remoteVideoTrackPublication.isTrackEnabled}, " +
                        "subscribed=${remoteVideoTrackPublication.isTrackSubscribed}, " +
                        "name=${remoteVideoTrackPublication.trackName}]"
            )
        }

        override fun onVideoTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            remoteVideoTrack: RemoteVideoTrack
        ) {
            Log.i(
                TAG,
                "onVideoTrackSubscribed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteVideoTrack: enabled=${remoteVideoTrack.isEnabled}, " +
                        "name=${remoteVideoTrack.name}]"
            )
            // The placeholder and avatar are hidden first, and addRemoteParticipantVideo shows
            // them again if the track arrives disabled. The track is attached whichever
            // participant sent it.
            binding?.primaryEmptyVideoView?.visibility = View.GONE
            binding?.expertAvatar?.visibility = View.GONE

            addRemoteParticipantVideo(remoteVideoTrack)
        }

        override fun onVideoTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            twilioException: TwilioException
        ) {
            Log.i(
                TAG,
                "onVideoTrackSubscriptionFailed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteVideoTrackPublication: sid=${remoteVideoTrackPublication.trackSid}, " +
                        "name=${remoteVideoTrackPublication.trackName}]" +
                        "[TwilioException: code=${twilioException.code}, " +
                        "message=${twilioException.message}]"
            )
            AnalyticsHandler.log(
                action = "qna_videocall_error",
                params = mapOf("error" to (twilioException.message ?: "N/A")),
                questionId = questionID
            )
        }

        override fun onVideoTrackUnsubscribed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            remoteVideoTrack: RemoteVideoTrack
        ) {
            Log.i(
                TAG,
                "onVideoTrackUnsubscribed: " +
                        "[RemoteParticipant: identity=${remoteParticipant.identity}], " +
                        "[RemoteVideoTrack: enabled=${remoteVideoTrack.isEnabled}, " +
                        "name=${remoteVideoTrack.name}]"
            )
            // The avatar is put up first, and then the track is removed from the primary view.
            displayExpertsData()
            removeParticipantVideo(remoteVideoTrack)
        }
    }

}
