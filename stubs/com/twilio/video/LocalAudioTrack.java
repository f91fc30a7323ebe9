// Stand-in for the Twilio Video SDK's local audio track (its native audio cannot run on the JVM):
// the microphone track and whether it is enabled.
package com.twilio.video;

import android.content.Context;

public class LocalAudioTrack {
    private boolean enabled;

    private LocalAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    /** Creates the track. */
    public static LocalAudioTrack create(Context context, boolean enabled, String name) {
        return new LocalAudioTrack(enabled);
    }

    /** Whether the track is enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Enables or disables the track. */
    public void enable(boolean enable) {
        enabled = enable;
    }

    /** Releases the track; no microphone is recorded here, so there is nothing to stop. */
    public void release() {
    }
}
