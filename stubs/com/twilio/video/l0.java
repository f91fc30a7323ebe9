// Stand-in for the Twilio Video SDK's VP8 video codec: a preferred codec, by name.
package com.twilio.video;

public class l0 extends d0 {
    public l0() {
        super("VP8");
    }
}
