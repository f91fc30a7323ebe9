// Stand-in for the Twilio Video SDK's room and for its cloud service: rooms are kept by name in
// this process, so connections to the same name see each other's published video. Events reach
// each connection's listener on the main thread.
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {
    public enum State {
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        DISCONNECTED
    }

    /**
     * The SDK's listener reports each participant connecting or disconnecting, and each failure,
     * through separate callbacks; here this one change callback covers all of them.
     */
    public interface Listener {
        void onConnected(Room room);

        /** Another participant joined or left, or published or unpublished video. */
        void onParticipantsChanged(Room room);

        void onDisconnected(Room room);
    }

    /** The connections of each room, by room name. */
    private static final Map<String, List<Room>> ROOMS = new HashMap<>();

    private final String name;
    private final Listener listener;
    private final LocalParticipant localParticipant = new LocalParticipant(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.CONNECTING;

    Room(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    void connect(List<LocalVideoTrack> videoTracks) {
        for (LocalVideoTrack track : videoTracks) {
            localParticipant.publish(track);
        }
        ROOMS.computeIfAbsent(name, key -> new ArrayList<>()).add(this);
        // The state is already CONNECTED when Video.connect returns, where the SDK's connect
        // returns a room that is still CONNECTING and moves it on later.
        state = State.CONNECTED;
        handler.post(() -> listener.onConnected(this));
        participantsChanged();
    }

    /** Disconnects from the room. */
    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        ROOMS.get(name).remove(this);
        state = State.DISCONNECTED;
        localParticipant.unpublishAll();
        handler.post(() -> listener.onDisconnected(this));
        participantsChanged();
    }

    /** The dominant speaker: none, as no audio is analysed here. */
    public RemoteParticipant getDominantSpeaker() {
        return null;
    }

    /** The room name. */
    public String getName() {
        return name;
    }

    /** The connection state. */
    public State getState() {
        return state;
    }

    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    /** The other participants connected to this room. */
    public List<RemoteParticipant> getRemoteParticipants() {
        List<RemoteParticipant> participants = new ArrayList<>();
        for (Room other : ROOMS.getOrDefault(name, new ArrayList<>())) {
            if (other != this) {
                participants.add(new RemoteParticipant(other.localParticipant));
            }
        }
        return participants;
    }

    /** Tells the other connections of this room that this participant changed. */
    void participantsChanged() {
        for (Room other : ROOMS.getOrDefault(name, new ArrayList<>())) {
            if (other != this) {
                other.handler.post(() -> other.listener.onParticipantsChanged(other));
            }
        }
    }
}
