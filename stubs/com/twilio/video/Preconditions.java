// Stand-in for the Twilio Video SDK's argument checks.
package com.twilio.video;

final class Preconditions {
    /** Throws NullPointerException with the message when the value is null. */
    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
