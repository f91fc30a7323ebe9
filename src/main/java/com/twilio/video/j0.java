package com.twilio.video;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tvi.webrtc.VideoRenderer;
import tvi.webrtc.VideoTrack;

public abstract class j0 implements z {
    private static final q d = q.a(j0.class);
    private Map<h0, VideoRenderer> a;
    private VideoTrack b;
    private boolean c;

    j0(VideoTrack webRtcVideoTrack) {
        this.a = new HashMap<>();
        this.b = webRtcVideoTrack;
    }

    private VideoRenderer b(h0 renderer) {
        a_2 callbacks = new a_2(renderer);
        return new VideoRenderer(callbacks);
    }

    void a() {
        // Same lock as a(h0) and b(), so renderers are not added while this runs.
        synchronized(this) {
            if (this.b != null) {
                Iterator<Map.Entry<h0, VideoRenderer>> iterator = this.a.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<h0, VideoRenderer> entry = iterator.next();
                    this.b.b(entry.getValue());
                }
            }
        }
    }

    public void a(h0 renderer) {
        synchronized(this) {
            // A null renderer is rejected before anything is stored.
            v.a(renderer, "Video renderer must not be null");
            // Once b() has set c, new renderers are not stored.
            if (!this.c) {
                VideoRenderer videoRenderer = this.b(renderer);
                this.a.put(renderer, videoRenderer);
                if (this.b != null) {
                    this.b.a(videoRenderer);
                }
            } else {
                d.e("Attempting to add renderer to track that has been removed");
            }
        }
    }

    synchronized void b() {
        // The body runs only once. Later calls leave the map and c as they are.
        if (!this.c) {
            this.a();
            this.a.clear();
            this.c = true;
        }

    }

    private class a_2 implements VideoRenderer.a_2 {
        a_2(h0 renderer) {
        }
    }
}
