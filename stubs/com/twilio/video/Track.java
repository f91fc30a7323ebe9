// Stand-in for the Twilio Video SDK's track interface that the video-track base VideoTrack
// implements; nothing calls a member of it.
package com.twilio.video;

public interface Track {
}
