// Stand-in for the Twilio Video SDK's pixel formats: the one the camera lookup names.
package com.twilio.video;

public enum VideoPixelFormat {
    NV21
}
