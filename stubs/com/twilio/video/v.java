// Stand-in for the Twilio Video SDK's argument checks.
package com.twilio.video;

final class v {
    /** Throws NullPointerException with the message when the value is null. */
    static <T> T a(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
