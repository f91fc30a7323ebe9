/*
 * Base for audio codecs: a subclass fixes the name once, and getName and toString both return it.
 */
package com.twilio.video;

public abstract class AudioCodec {
    private final String name;

    protected AudioCodec(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // Returns the stored string unchanged, including null.
        return this.name;
    }
}
