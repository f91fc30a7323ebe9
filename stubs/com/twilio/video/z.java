// Stand-in for the Twilio Video SDK's track interface that the video-track base j0 implements;
// nothing calls a member of it.
package com.twilio.video;

public interface z {
}
