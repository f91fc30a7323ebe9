// Stand-in for the Twilio Video SDK's remote video track: another participant's published video,
// as this participant receives it.
package com.twilio.video;

public class x extends j0 {
    public x(tvi.webrtc.VideoTrack webRtcVideoTrack) {
        super(webRtcVideoTrack);
    }
}
