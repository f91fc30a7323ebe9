// Stand-in for the WebRTC video track of the Twilio Video SDK (its native code cannot run on the
// JVM): keeps the renderers the track's video goes to.
package tvi.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack {
    private final List<VideoRenderer> renderers = new ArrayList<>();

    /** Adds a renderer. */
    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    /** Removes a renderer. */
    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }
}
