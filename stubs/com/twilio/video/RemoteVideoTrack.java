// Stand-in for the Twilio Video SDK's remote video track: another participant's published video,
// as this participant receives it.
package com.twilio.video;

public class RemoteVideoTrack extends VideoTrack {
    public RemoteVideoTrack(tvi.webrtc.VideoTrack webRtcVideoTrack) {
        super(webRtcVideoTrack);
    }
}
