// Stand-in for the WebRTC video renderer of the Twilio Video SDK (its native code cannot run on
// the JVM): what a track is attached to; no frames are decoded here, so none are handed on.
package tvi.webrtc;

public class VideoRenderer {
    /** The callbacks that would receive the frames. */
    public interface Callbacks {
    }

    public VideoRenderer(Callbacks callbacks) {
    }
}
