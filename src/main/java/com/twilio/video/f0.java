package com.twilio.video;

public class f0 {
    public static final f0 c;
    public final int a;
    public final int b;

    static {
        new f0(352, 288);
        // Only 640x480 is kept, in c. The other sizes are built and dropped.
        c = new f0(640, 480);
        new f0(800, 480);
        new f0(960, 540);
        new f0(1280, 720);
        new f0(1280, 960);
        new f0(1440, 1080);
        new f0(1920, 1080);
    }

    public f0(int width, int height) {
        // Zero is accepted. Only negative sizes throw, and they throw IllegalStateException.
        if (width < 0) {
            throw new IllegalStateException("Width must not be less than 0");
        } else if (height < 0) {
            throw new IllegalStateException("Height must not be less than 0");
        } else {
            this.a = width;
            this.b = height;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && f0.class == other.getClass()) {
            f0 dimensions = (f0)other;
            return this.a == dimensions.a && this.b == dimensions.b;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: 640x480 hashes to 31 * 640 + 480 = 20320.
        byte multiplier = 31;
        int result = multiplier * this.a;
        return result + this.b;
    }

    @Override
    public String toString() {
        return "" + this.a + 'x' + this.b;
    }
}
