/*
 * Pairs a VideoDimensions value with an int framerate; both fields are public and final.
 */
package com.twilio.video;

public class VideoFormat {
    public final VideoDimensions dimensions;
    public final int framerate;

    public VideoFormat(VideoDimensions dimensions, int framerate, VideoPixelFormat format) {
        // Keeps the dimensions and the framerate; the pixel format is not kept.
        this.dimensions = dimensions;
        this.framerate = framerate;
    }
}
