package com.twilio.video;

import java.util.List;

public interface c0 {
    /**
     * Returns g0 entries, each pairing f0 dimensions with a framerate.
     */
    List<g0> a();
}
