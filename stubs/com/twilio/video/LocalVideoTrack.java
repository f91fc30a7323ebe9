// Stand-in for the Twilio Video SDK's local video track (its native video cannot run on the JVM):
// captures from a camera capturer into a WebRTC track, on the video-track base VideoTrack.
package com.twilio.video;

import android.content.Context;

public class LocalVideoTrack extends VideoTrack {
    final tvi.webrtc.VideoTrack webRtcVideoTrack;
    private final CameraCapturer capturer;
    private boolean enabled;

    private LocalVideoTrack(tvi.webrtc.VideoTrack webRtcVideoTrack, CameraCapturer capturer, boolean enabled) {
        super(webRtcVideoTrack);
        this.webRtcVideoTrack = webRtcVideoTrack;
        this.capturer = capturer;
        this.enabled = enabled;
    }

    /** Creates the track and starts capturing from the capturer's camera. */
    public static LocalVideoTrack create(Context context, boolean enabled, CameraCapturer capturer, String name) {
        capturer.startCapture();
        return new LocalVideoTrack(new tvi.webrtc.VideoTrack(), capturer, enabled);
    }

    /** Whether the track is enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Enables or disables the track. */
    public void enable(boolean enable) {
        // Only the flag changes here: capture goes on and the published copies are untouched,
        // where the SDK's disabled track stops sending video.
        enabled = enable;
    }

    /** Releases the track: detaches its renderers and stops the capture. */
    @Override
    public synchronized void release() {
        super.release();
        capturer.stopCapture();
    }
}
