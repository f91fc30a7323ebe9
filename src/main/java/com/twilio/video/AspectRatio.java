/*
 * Immutable pair of ints for a width-to-height ratio, with value equality on both fields exactly
 * as stored.
 */
package com.twilio.video;

public class AspectRatio {
    public final int numerator;
    public final int denominator;

    static {
        // These instances are created and discarded, and nothing keeps them.
        new AspectRatio(4, 3);
        new AspectRatio(16, 9);
        new AspectRatio(11, 9);
    }

    /**
     * Neither value is checked, so a zero or negative denominator is stored as given.
     */
    public AspectRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && AspectRatio.class == other.getClass()) {
            AspectRatio ratio = (AspectRatio)other;
            return this.numerator == ratio.numerator && this.denominator == ratio.denominator;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: 16 and 9 give 31 * 16 + 9 = 505. Ratios are not reduced, so 4:3 and 8:6 are not
        // equal.
        return 31 * this.numerator + this.denominator;
    }
}
