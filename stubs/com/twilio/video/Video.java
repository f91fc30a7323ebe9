// Stand-in for the Twilio Video SDK's entry point: connects to a room of the in-process room
// service (see Room) instead of the cloud one.
package com.twilio.video;

import android.content.Context;

public final class Video {
    private Video() {
    }

    /** Connects to the room named in the options; the listener hears of it on the main thread. */
    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
        Room room = new Room(connectOptions.roomName, roomListener);
        room.connect(connectOptions.videoTracks);
        return room;
    }
}
