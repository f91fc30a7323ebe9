// Stand-in for the Twilio Video SDK's remote participant: another participant of the same room,
// seen from this one.
package com.twilio.video;

import java.util.List;

public class RemoteParticipant {
    private final LocalParticipant participant;

    RemoteParticipant(LocalParticipant participant) {
        this.participant = participant;
    }

    public List<RemoteVideoTrack> getRemoteVideoTracks() {
        return participant.remoteVideoTracks();
    }
}
