// Stand-in for the Twilio Video SDK's Opus audio codec: a preferred codec, by name.
package com.twilio.video;

public class OpusCodec extends AudioCodec {
    public OpusCodec() {
        super("opus");
    }
}
