package com.twilio.video;

public class g0 {
    public final f0 a;
    public final int b;

    public g0(f0 dimensions, int framerate, VideoPixelFormat format) {
        // Keeps the dimensions in a and the framerate in b.
        this.a = dimensions;
        this.b = framerate;
    }
}
