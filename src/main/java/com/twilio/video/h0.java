package com.twilio.video;

public interface h0 {
    /**
     * The only member is this empty nested interface.
     */
    public interface a_2 {

    }
}
