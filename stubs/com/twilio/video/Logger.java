// Stand-in for the Twilio Video SDK's logger: writes to the Android log under the class's name.
package com.twilio.video;

import android.util.Log;

final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }

    /** Logs an error. */
    void e(String message) {
        Log.e(tag, message);
    }

    /** Logs a warning. */
    void w(String message) {
        Log.w(tag, message);
    }
}
