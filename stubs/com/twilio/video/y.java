// Stand-in for a Twilio Video SDK interface that b_2 implements; nothing calls a member of it.
package com.twilio.video;

public interface y {
}
