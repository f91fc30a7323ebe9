// Stand-in for the Twilio Video SDK's VP8 video codec: a preferred codec, by name.
package com.twilio.video;

public class Vp8Codec extends VideoCodec {
    public Vp8Codec() {
        super("VP8");
    }
}
