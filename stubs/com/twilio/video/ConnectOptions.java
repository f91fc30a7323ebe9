// Stand-in for the Twilio Video SDK's connect options: the room to join and the tracks to
// publish there.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class ConnectOptions {
    final String roomName;
    final List<LocalVideoTrack> videoTracks;

    private ConnectOptions(Builder builder) {
        this.roomName = builder.roomName;
        this.videoTracks = builder.videoTracks;
    }

    /**
     * The in-process room service checks no token, carries no audio and negotiates no codec, so
     * those options are taken and not kept.
     */
    public static class Builder {
        private String roomName;
        private List<LocalVideoTrack> videoTracks = new ArrayList<>();

        public Builder(String accessToken) {
        }

        public Builder a(boolean enable) {
            return this;
        }

        public Builder b(boolean enable) {
            return this;
        }

        /** The room name. */
        public Builder roomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        /** The audio tracks. */
        public Builder audioTracks(List<LocalAudioTrack> audioTracks) {
            return this;
        }

        /** The video tracks. */
        public Builder videoTracks(List<LocalVideoTrack> videoTracks) {
            this.videoTracks = new ArrayList<>(videoTracks);
            return this;
        }

        /** The preferred audio codecs. */
        public Builder preferAudioCodecs(List<AudioCodec> audioCodecs) {
            return this;
        }

        /** The preferred video codecs. */
        public Builder preferVideoCodecs(List<VideoCodec> videoCodecs) {
            return this;
        }

        /** Builds the options. */
        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
