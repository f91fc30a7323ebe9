// Stand-in for the Twilio Video SDK's camera capturer (its native capture cannot run on the JVM):
// opens the chosen camera through android.hardware.Camera while a track captures from it.
package com.twilio.video;

import android.content.Context;
import android.hardware.Camera;

public class CameraCapturer {
    public enum CameraSource {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    private final CameraSource cameraSource;
    private Camera camera;

    public CameraCapturer(Context context, CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    /** Whether the device has a camera of this source. */
    public static boolean isSourceAvailable(CameraSource cameraSource) {
        return new CameraCapturerFormatProvider().getCameraId(cameraSource) != -1;
    }

    void startCapture() {
        camera = Camera.open(new CameraCapturerFormatProvider().getCameraId(cameraSource));
    }

    void stopCapture() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
