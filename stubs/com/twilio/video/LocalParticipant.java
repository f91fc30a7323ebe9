// Stand-in for the Twilio Video SDK's local participant: publishes this participant's video
// tracks to the other participants of its room, in this process.
package com.twilio.video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalParticipant {
    private final Room room;
    /** Each published track, and the remote track the others receive it as. */
    private final Map<LocalVideoTrack, RemoteVideoTrack> videoTracks = new LinkedHashMap<>();

    LocalParticipant(Room room) {
        this.room = room;
    }

    /** Publishes a video track. */
    public boolean publishTrack(LocalVideoTrack track) {
        boolean published = publish(track);
        if (published) {
            room.participantsChanged();
        }
        return published;
    }

    /** Unpublishes a video track. */
    public boolean unpublishTrack(LocalVideoTrack track) {
        RemoteVideoTrack remoteTrack = videoTracks.remove(track);
        if (remoteTrack == null) {
            return false;
        }
        remoteTrack.release();
        room.participantsChanged();
        return true;
    }

    boolean publish(LocalVideoTrack track) {
        if (videoTracks.containsKey(track)) {
            return false;
        }
        videoTracks.put(track, new RemoteVideoTrack(track.webRtcVideoTrack));
        return true;
    }

    void unpublishAll() {
        for (RemoteVideoTrack remoteTrack : videoTracks.values()) {
            remoteTrack.release();
        }
        videoTracks.clear();
    }

    List<RemoteVideoTrack> remoteVideoTracks() {
        return new ArrayList<>(videoTracks.values());
    }
}
