/*
 * Runs a multi-party video call screen. It takes a room name and access token from the launching
 * intent, checks camera and microphone permissions, builds local audio and video tracks, then
 * joins the room after a short delay. A Room.Listener turns the room's remote video tracks into
 * remoteParticipantItems, and setupRemoteVideoGrid rebuilds the grid's adapter and layout from
 * that list. The floating buttons switch between connect and end-call and toggle local video and
 * mute, acting on the shared track fields, which may be null whenever onPause has released the
 * camera track or permissions are missing. setAudioForCall(true) saves the system audio mode and
 * mic mute before the call, and setAudioForCall(false) restores them on disconnect.
 */
package com.fenvenix.ahoy

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fenvenix.ahoy.dialog.ConnectDialog
import com.fenvenix.ahoy.participant.AhoyParticipant
import com.fenvenix.ahoy.participant.ParticipantAdapter
import com.twilio.video.CameraCapturer
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import com.twilio.video.Video
import com.twilio.video.AudioCodec
import com.twilio.video.OpusCodec
import com.twilio.video.VideoCodec
import com.twilio.video.VideoTextureView
import com.twilio.video.Vp8Codec

import io.inthemoment.ahoy.app.R

class MultiPartyActivity : AppCompatActivity() {
    private var connectButton: FloatingActionButton? = null
    private var switchCameraButton: FloatingActionButton? = null
    private var localVideoButton: FloatingActionButton? = null
    private var muteButton: FloatingActionButton? = null

    private var cameraCapturer: CameraCapturer? = null

    private var videoGrid: RecyclerView? = null

    private var reconnectingProgressBar: ProgressBar? = null

    private var roomNameDialog: AlertDialog? = null
    private var audioManager: AudioManager? = null
    /**
     * Audio mode saved by setAudioForCall(true) and restored by setAudioForCall(false); it stays 0
     * until the first connect.
     */
    private var previousAudioMode = 0

    /**
     * System microphone mute state saved before a call and put back when the room disconnects.
     */
    private var wasMicrophoneMuted = false

    // Currently speakerphone will always be enabled.
    private val speakerphoneEnabled = true

    private var previewImage: ImageView? = null

    private var localVideoTrack: LocalVideoTrack? = null
    private var localAudioTrack: LocalAudioTrack? = null
    private var localVideoView: VideoTextureView? = null
    private var accessToken: String? = null
    private var roomId: String? = null
    private var room: Room? = null
    private var localParticipant: LocalParticipant? = null

    private var audioCodec: AudioCodec? = null

    private var videoCodec: VideoCodec? = null

    private var statusText: TextView? = null

    /**
     * Holds one entry per remote video track. Each participant change replaces the whole list
     * rather than changing it in place. It is empty until a room event arrives, so the grid built
     * in onCreate has no items.
     */
    private var remoteParticipantItems: List<AhoyParticipant> = ArrayList()

    companion object {
        // onRequestPermissionsResult acts only on this code and ignores any other.
        private const val CAMERA_MIC_PERMISSION_REQUEST_CODE = 5
        private const val LOCAL_AUDIO_TRACK_NAME = "mic"
        private const val CAMERA_TRACK_NAME = "camera"
    }

    /**
     * Each call returns a new codec object; onResume stores the result for the next connectToRoom.
     */
    fun createAudioCodec(): AudioCodec {
        return OpusCodec()
    }

    /**
     * Each call returns a new codec object, paired with createAudioCodec in onResume.
     */
    fun createVideoCodec(): VideoCodec {
        return Vp8Codec()
    }

    /**
     * Only items with a non-null track go to the adapter, but the column count follows the full
     * list size, with a minimum of 1. For example, 3 items with one null track give 2 cells across
     * 3 columns, and an empty list gives 1 column. Each call replaces both the adapter and the
     * layout manager instead of updating them.
     */
    private fun setupRemoteVideoGrid() {
        val videoItems = mutableListOf<AhoyParticipant>()
        var numOfCol = 1

        for (item in remoteParticipantItems) {
            if (item.track != null) videoItems.add(item)
        }

        Log.e("MultiPartyActivity", "Active remote video tracks = " + videoItems.size)

        // Between them the two branches cover every size: 0 keeps 1 column, and any positive size
        // becomes the column count.
        if (remoteParticipantItems.size < 1) {
           numOfCol = 1
        } else if (remoteParticipantItems.size > 0) {
            numOfCol = remoteParticipantItems.size
        }

        val adapter: ParticipantAdapter = ParticipantAdapter(applicationContext, videoItems)
        videoGrid?.adapter = adapter

        videoGrid?.layoutManager =
            SpanningGridLayoutManager(applicationContext, numOfCol, RecyclerView.VERTICAL, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        val extras = intent.extras
        if (extras == null) {
            Log.e("MultiPartyActivity", "No extras found. Can't start video chat.")
            finish();
        } else {
            // roomId is read later by the delayed connect in startLocalMedia and passed as the
            // room name.
            roomId = extras.getString(ExtraKeys.keys.getRoomNameKey())
            accessToken = extras.getString(ExtraKeys.keys.getAccessTokenKey())
            Log.e("MultiPartyActivity", "Got room id and access token")
            Log.e("MultiPartyActivity", "roomId = $roomId")
        }
        statusText = findViewById(R.id.videoStatusText)
        statusText?.visibility = View.GONE

        reconnectingProgressBar = findViewById(R.id.reconnecting_progress_bar)
        connectButton = findViewById(R.id.connect_action_fab)
        switchCameraButton = findViewById(R.id.switch_camera_action_fab)
        localVideoButton = findViewById(R.id.local_video_action_fab)
        muteButton = findViewById(R.id.mute_action_fab)
        videoGrid = findViewById(R.id.videos_grid)
        // Runs once with the still-empty list so the grid has an adapter and a layout manager
        // before any room event.
        setupRemoteVideoGrid()

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The hardware volume keys change the voice-call stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager!!.setSpeakerphoneOn(speakerphoneEnabled)
        /*
     * Check camera and microphone permissions.
     */
        if (!hasPermissions()) {
            requestCallPermissions()
        } else {
            startLocalMedia()
        }
        // Must run after the findViewById calls above, because resetControls dereferences the
        // buttons with !!.
        resetControls()
    }

    /**
     * Disconnects only a room that is not already disconnected. Then it releases both tracks and
     * sets them to null, so later null checks skip them.
     */
    override fun onDestroy() {
        if (room != null && room!!.state != Room.State.DISCONNECTED) {
            room!!.disconnect()
        }

        localAudioTrack?.let{
            it.release()
            localAudioTrack = null
        }

        localVideoTrack?.let {
            it.release()
            localVideoTrack = null
        }

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == CAMERA_MIC_PERMISSION_REQUEST_CODE) {
            // An interrupted request gives no results, which is no grant.
            var cameraAndMicPermissionGranted = grantResults.isNotEmpty()
            // Each result is ANDed in, so a denial of either camera or microphone makes the whole
            // grant false.
            for (grantResult in grantResults) {
                cameraAndMicPermissionGranted = cameraAndMicPermissionGranted and (grantResult == PackageManager.PERMISSION_GRANTED)
            }
            if (cameraAndMicPermissionGranted) {
                startLocalMedia();
            } else {
                Toast.makeText(
                    this,
                    R.string.permissions_needed,
                    Toast.LENGTH_LONG
                ).show();
            }
        }
    }
    
    /**
     * Unpublishes the camera track before releasing it, so the room no longer carries it. Before a
     * connect, localParticipant is null and only the release happens.
     */
    override fun onPause() {

        // Release the local video track before going in the background
        localVideoTrack?.let{
            localParticipant?.unpublishTrack(it);
            it.release();
            localVideoTrack = null

        }
        super.onPause()
    }


    override fun onResume() {

        super.onResume()
        // A new audio codec and video codec are made on every resume. The next connectToRoom
        // passes whichever pair is current.
        audioCodec = createAudioCodec();
        videoCodec = createVideoCodec()
        // A null track here means onPause released it, so a new one is built. Without a
        // cameraCapturer, startLocalMedia has not run (permissions were granted elsewhere), and
        // none is built.
        if (localVideoTrack == null && cameraCapturer != null && hasPermissions()) {
            localVideoTrack = LocalVideoTrack.create(
                this, true, cameraCapturer!!, CAMERA_TRACK_NAME
            )
            // The renderer is attached only when localVideoView is set. Publishing is skipped
            // while localParticipant is null, which means the room has not yet connected.
            localVideoView?.let { localVideoTrack!!.addRenderer(it) }
            localParticipant?.publishTrack(localVideoTrack!!)
        }
        audioManager!!.setSpeakerphoneOn(speakerphoneEnabled)

        room?.let {
            // The progress bar shows only while the room state is RECONNECTING.
            reconnectingProgressBar!!.visibility =
                if (it.state != Room.State.RECONNECTING) View.GONE else View.VISIBLE
            statusText!!.text = "Connected to " + room!!.name
            // resetControls sets previewImage to null and this screen never assigns it, so the
            // safe call skips this line whenever it is null.
            if (room!!.dominantSpeaker != null) {
                previewImage?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both tracks are created enabled. The capturer uses the front camera when one is available.
     * It is kept in a field so onResume can build a new video track from it after onPause released
     * the old one.
     */
    private fun startLocalMedia() {
        /*
     * Create local audio and video tracks
     */
        localAudioTrack = LocalAudioTrack.create(this, true, LOCAL_AUDIO_TRACK_NAME)
        cameraCapturer = CameraCapturer(this, cameraType)
        localVideoTrack = LocalVideoTrack.create(
            this, true, cameraCapturer!!, CAMERA_TRACK_NAME)
        // The connect runs on the main thread 500 ms after both local tracks are created, unless
        // the screen is finishing or destroyed by then. roomId is read when the callback runs.
        // Wait for 500 ms, then connect to the room
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isFinishing && !isDestroyed) connectToRoom(roomId)
        }, 500)
    }

    /**
     * The dialog is stored in a field so the cancel listener can dismiss it later.
     */
    private fun showRoomNameDialog() {
        val roomEditText = EditText(this)
        roomNameDialog = ConnectDialog.buildConnectDialog(
            roomEditText, createRoomNameListener(roomEditText),
            createDialogCancelListener(),
            this
        )
        roomNameDialog?.show()
    }

    /**
     * The typed text is used as the room name exactly as entered; an empty entry still starts a
     * connect.
     */
    private fun createRoomNameListener(roomEditText: EditText): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            connectToRoom(roomEditText.text.toString())
        }
    }

    /**
     * Cancel first puts the buttons back in their connect state, then dismisses the dialog through
     * the field that showRoomNameDialog has already set.
     */
    private fun createDialogCancelListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            resetControls()
            roomNameDialog!!.dismiss()
        }
    }

    /**
     * Precondition: accessToken and roomName must be non-null, or the !! throws. The method sets
     * call audio first, attaches whichever local tracks currently exist, prefers the stored codec
     * pair, stores the returned Room, and switches the button to end-call.
     */
    private fun connectToRoom(roomName: String?) {
        setAudioForCall(true)

        val connectOptionsBuilder =
            ConnectOptions.Builder(accessToken!!)
                .a(true)
                .b(true)
                .roomName(roomName!!)

        // If onPause has released the camera track, the field is null and no video track is added
        // to the options.
        localAudioTrack?.let{connectOptionsBuilder.audioTracks(listOf(it))}
        localVideoTrack?.let{connectOptionsBuilder.videoTracks(listOf(it))}

        // The preferred codecs are the pair last created in onResume.
        connectOptionsBuilder.preferAudioCodecs(listOf(audioCodec))
        connectOptionsBuilder.preferVideoCodecs(listOf(videoCodec))

        room =
            Video.connect(this, connectOptionsBuilder.build(), createRoomListener())

        // The button becomes the end-call button as soon as the connect starts, not when
        // onConnected arrives.
        setupDisconnectButton()
    }

    /**
     * With true, it saves the current mode and mic mute, requests focus, then forces communication
     * mode with the mic unmuted. With false, it restores the saved values. A second true call
     * before a false one overwrites the saved values with the in-call ones.
     */
    private fun setAudioForCall(setCallPreferences: Boolean) {
        if (setCallPreferences) {
            previousAudioMode = audioManager!!.mode
            // Request audio focus.
            requestAudioFocus()
            /*
             * Use MODE_IN_COMMUNICATION as the default audio mode.
             */
            audioManager!!.setMode(AudioManager.MODE_IN_COMMUNICATION)
            wasMicrophoneMuted = audioManager!!.isMicrophoneMute
            audioManager!!.setMicrophoneMute(false)
        } else {
            audioManager!!.setMode(previousAudioMode)
            audioManager!!.abandonAudioFocus(null)
            audioManager!!.setMicrophoneMute(wasMicrophoneMuted)
        }
    }

    /**
     * On API 26 and later, it requests transient focus for voice communication with an empty
     * change listener, so focus changes are not acted on. Older versions use the stream-based
     * request. The result is not checked on either path.
     */
    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener { }
                .build()
            audioManager!!.requestAudioFocus(focusRequest)
        } else {
            audioManager!!.requestAudioFocus(
                null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
    }

    /**
     * Swaps the icon and click action to end the call; resetControls reverses this.
     */
    private fun setupDisconnectButton() {
        connectButton!!.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_call_end_white_24px)
        )
        connectButton!!.show()
        connectButton!!.setOnClickListener(createDisconnectListener())
    }

    /**
     * Recomputed on each read: front camera when the platform reports it available, otherwise the
     * back camera.
     */
    private val cameraType: CameraCapturer.CameraSource
        get() = if (CameraCapturer.isSourceAvailable(CameraCapturer.CameraSource.FRONT_CAMERA)) CameraCapturer.CameraSource.FRONT_CAMERA else CameraCapturer.CameraSource.BACK_CAMERA

    /**
     * Restores the connect state: the main button opens the room dialog, and the video and mute
     * buttons get their toggles. switchCameraButton is not shown here; only the video toggle shows
     * or hides it.
     */
    private fun resetControls() {
        connectButton!!.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_video_call_white_24dp)
        )
        connectButton!!.show()
        connectButton!!.setOnClickListener(createConnectListener())
        localVideoButton!!.show()
        localVideoButton!!.setOnClickListener(createVideoToggleListener())
        muteButton!!.show()
        muteButton!!.setOnClickListener(createMuteListener())
        // Reset preview image
        previewImage = null
    }

    /**
     * onConnected delegates to onParticipantsChanged, so participants already in the room appear
     * as soon as the connect completes. onDisconnected only restores audio and leaves the grid and
     * buttons as they are.
     */
    private fun createRoomListener(): Room.Listener {
        return object : Room.Listener {
            override fun onConnected(room: Room) {
                onParticipantsChanged(room)
            }

            // Rebuilds the grid: one item per video track of the other participants.
            override fun onParticipantsChanged(room: Room) {
                localParticipant = room.localParticipant
                // For example, two remote participants with 2 and 1 video tracks give 3 items,
                // each marked true only if its owner is the dominant speaker. A participant with
                // no video tracks adds no item.
                remoteParticipantItems = room.remoteParticipants.flatMap { participant ->
                    participant.remoteVideoTracks.map { AhoyParticipant(it, participant == room.dominantSpeaker) }
                }
                setupRemoteVideoGrid()
            }

            override fun onDisconnected(room: Room) {
                setAudioForCall(false)
            }
        }
    }

    private fun createConnectListener(): View.OnClickListener {
        return View.OnClickListener { connect: View? -> showRoomNameDialog() }
    }

    private fun createDisconnectListener(): View.OnClickListener {
        // Leaves the room and then closes the screen; onDestroy releases the local tracks.
        return View.OnClickListener { disconnect: View? ->
            if (room != null) {
                room!!.disconnect()
            }
            this@MultiPartyActivity.finish()
        }
    }

    /**
     * Flips the track's enabled flag without unpublishing it, and shows switchCameraButton only
     * while video is on. It does nothing while the track is null, such as before permissions are
     * granted or between onPause and onResume.
     */
    private fun createVideoToggleListener(): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            if (localVideoTrack != null) {
                val enable = !localVideoTrack!!.isEnabled
                localVideoTrack!!.enable(enable)
                val icon: Int
                if (enable) {
                    icon = R.drawable.ic_videocam_white_24dp
                    switchCameraButton!!.show()
                } else {
                    icon = R.drawable.ic_videocam_off_black_24dp
                    switchCameraButton!!.hide()
                }
                localVideoButton!!.setImageDrawable(
                    ContextCompat.getDrawable(this, icon)
                )
            }
        }
    }

    /**
     * Enables or disables only the local audio track. The system microphone mute is handled
     * separately by setAudioForCall.
     */
    private fun createMuteListener(): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            if (localAudioTrack != null) {
                val enable = !localAudioTrack!!.isEnabled
                localAudioTrack!!.enable(enable)
                val icon = if (enable) R.drawable.ic_mic_white_24dp else R.drawable.ic_mic_off_black_24dp
                muteButton!!.setImageDrawable(
                    ContextCompat.getDrawable(this, icon)
                )
            }
        }
    }

    /**
     * Returns true only when both camera and microphone are granted.
     */
    private fun hasPermissions(): Boolean {
        val resultCamera =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val resultMic =
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        return (resultCamera == PackageManager.PERMISSION_GRANTED &&
                resultMic == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * The system prompt appears only when no rationale is due for either permission. If a
     * rationale is due for either one, only a toast is shown, no request is made, and local media
     * is not started here.
     */
    private fun requestCallPermissions() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                CAMERA_MIC_PERMISSION_REQUEST_CODE
            )
        } else {
            Toast.makeText(
                this,
                R.string.permissions_needed,
                Toast.LENGTH_LONG
            ).show()
        }
    }


}
