/*
 * Contract for a video source to report the capture formats it supports.
 */
package com.twilio.video;

import java.util.List;

public interface VideoCapturer {
    /**
     * Returns VideoFormat entries, each pairing VideoDimensions with a framerate.
     */
    List<VideoFormat> getSupportedFormats();
}
