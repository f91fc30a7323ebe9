/*
 * Wraps a WebRTC video track and keeps, for each caller renderer, the WebRTC renderer made for it.
 * addRenderer wraps a renderer, records the pair and attaches the wrapper to the WebRTC track.
 * removeWebRtcRenderers detaches every recorded wrapper. release detaches them, clears the map and
 * marks the track released, and after that adds are refused with a warning. All three methods lock
 * on the object's own monitor.
 */
package com.twilio.video;

import java.util.HashMap;
import java.util.Map;

public abstract class VideoTrack implements Track {
    private static final Logger logger = Logger.getLogger(VideoTrack.class);
    private Map<VideoRenderer, tvi.webrtc.VideoRenderer> videoRenderersMap;
    private tvi.webrtc.VideoTrack webRtcVideoTrack;
    /**
     * Set once by release and never cleared; addRenderer checks it.
     */
    private boolean isReleased;

    /**
     * The WebRTC track may be null. Every use checks for it, and renderers are still recorded in
     * the map in that case.
     */
    VideoTrack(tvi.webrtc.VideoTrack webRtcVideoTrack) {
        this.videoRenderersMap = new HashMap<>();
        this.webRtcVideoTrack = webRtcVideoTrack;
    }

    private tvi.webrtc.VideoRenderer createWebRtcVideoRenderer(VideoRenderer renderer) {
        return new tvi.webrtc.VideoRenderer(new VideoRendererCallbackAdapter(renderer));
    }

    void removeWebRtcRenderers() {
        // Same lock as addRenderer and release, so renderers are not added while this runs.
        synchronized(this) {
            if (this.webRtcVideoTrack != null) {
                for (tvi.webrtc.VideoRenderer webRtcRenderer : this.videoRenderersMap.values()) {
                    this.webRtcVideoTrack.removeRenderer(webRtcRenderer);
                }
            }
        }
    }

    public void addRenderer(VideoRenderer renderer) {
        synchronized(this) {
            // A null renderer is rejected before anything is stored.
            Preconditions.checkNotNull(renderer, "Video renderer must not be null");
            // Once release() has run, new renderers are not stored.
            if (!this.isReleased) {
                tvi.webrtc.VideoRenderer videoRenderer = this.createWebRtcVideoRenderer(renderer);
                this.videoRenderersMap.put(renderer, videoRenderer);
                if (this.webRtcVideoTrack != null) {
                    this.webRtcVideoTrack.addRenderer(videoRenderer);
                }
            } else {
                logger.w("Attempting to add renderer to track that has been removed");
            }
        }
    }

    synchronized void release() {
        // The body runs only once. Later calls leave the map and isReleased as they are.
        if (!this.isReleased) {
            // Wrappers are detached before the map is cleared, because the map is the only record
            // of which ones were attached.
            this.removeWebRtcRenderers();
            this.videoRenderersMap.clear();
            this.isReleased = true;
        }

    }

    private class VideoRendererCallbackAdapter implements tvi.webrtc.VideoRenderer.Callbacks {
        VideoRendererCallbackAdapter(VideoRenderer renderer) {
        }
    }
}
