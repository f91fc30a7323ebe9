package com.twilio.video;

public class c_2 {
    public final int a;
    public final int b;

    static {
        // These instances are created and discarded, and nothing keeps them.
        new c_2(4, 3);
        new c_2(16, 9);
        new c_2(11, 9);
    }

    public c_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && c_2.class == other.getClass()) {
            c_2 ratio = (c_2)other;
            return this.a == ratio.a && this.b == ratio.b;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: 16 and 9 give 31 * 16 + 9 = 505. Ratios are not reduced, so 4:3 and 8:6 are not
        // equal.
        byte multiplier = 31;
        int result = multiplier * this.a;
        return result + this.b;
    }
}
