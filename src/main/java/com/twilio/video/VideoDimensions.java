/*
 * Immutable, non-negative width and height with value equality, a hash built from both fields and
 * a WIDTHxHEIGHT string form. The static block sets the one shared constant.
 */
package com.twilio.video;

public class VideoDimensions {
    /**
     * The shared 640x480 instance, set in the static block below.
     */
    public static final VideoDimensions VGA_VIDEO_DIMENSIONS;
    public final int width;
    public final int height;

    static {
        new VideoDimensions(352, 288);
        // Only 640x480 is kept, in VGA_VIDEO_DIMENSIONS. The other sizes are built and dropped.
        VGA_VIDEO_DIMENSIONS = new VideoDimensions(640, 480);
        new VideoDimensions(800, 480);
        new VideoDimensions(960, 540);
        new VideoDimensions(1280, 720);
        new VideoDimensions(1280, 960);
        new VideoDimensions(1440, 1080);
        new VideoDimensions(1920, 1080);
    }

    public VideoDimensions(int width, int height) {
        // Zero is accepted. Only negative sizes throw, and they throw IllegalStateException.
        if (width < 0) {
            throw new IllegalStateException("Width must not be less than 0");
        } else if (height < 0) {
            throw new IllegalStateException("Height must not be less than 0");
        } else {
            this.width = width;
            this.height = height;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && VideoDimensions.class == other.getClass()) {
            VideoDimensions dimensions = (VideoDimensions)other;
            return this.width == dimensions.width && this.height == dimensions.height;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: 640x480 hashes to 31 * 640 + 480 = 20320.
        return 31 * this.width + this.height;
    }

    @Override
    public String toString() {
        // Starting from a String keeps the char 'x' as text rather than adding it to the int
        // width, so 1280 and 720 print as 1280x720.
        return "" + this.width + 'x' + this.height;
    }
}
