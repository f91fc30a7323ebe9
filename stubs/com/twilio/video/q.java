// Stand-in for the Twilio Video SDK's logger: writes to the Android log under the class's name.
package com.twilio.video;

import android.util.Log;

final class q {
    private final String tag;

    private q(String tag) {
        this.tag = tag;
    }

    static q a(Class<?> type) {
        return new q(type.getSimpleName());
    }

    /** Logs an error. */
    void b(String message) {
        Log.e(tag, message);
    }

    /** Logs a warning. */
    void e(String message) {
        Log.w(tag, message);
    }
}
