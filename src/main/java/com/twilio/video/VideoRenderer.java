/*
 * Renderer type that callers hand to VideoTrack.addRenderer, which wraps it for WebRTC.
 */
package com.twilio.video;

public interface VideoRenderer {
    /**
     * The only member is this empty nested interface.
     */
    public interface Listener {

    }
}
