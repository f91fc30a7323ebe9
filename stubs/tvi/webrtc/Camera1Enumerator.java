// Stand-in for the WebRTC camera enumerator of the Twilio Video SDK (its native code cannot run
// on the JVM): lists the device's cameras through android.hardware.Camera, named by their index.
package tvi.webrtc;

import android.hardware.Camera;

public class Camera1Enumerator {
    /** Frames are captured nowhere here, so the texture choice changes nothing. */
    public Camera1Enumerator(boolean captureToTexture) {
    }

    /** The device's camera names. */
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int index = 0; index < names.length; index++) {
            // WebRTC's enumerator names each camera by its index, facing and orientation, so only
            // this stub's own names parse in facing.
            names[index] = Integer.toString(index);
        }
        return names;
    }

    /** Whether the named camera faces the front. */
    public boolean isFrontFacing(String deviceName) {
        return facing(deviceName) == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Whether the named camera faces the back. */
    public boolean isBackFacing(String deviceName) {
        return facing(deviceName) == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    private static int facing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName), info);
        return info.facing;
    }
}
