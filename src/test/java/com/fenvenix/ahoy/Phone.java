/*
 * Test helpers that play the device, the Dart side and the user. cameras sets up ShadowCamera
 * devices, and grantCameraAndMicrophone grants both call permissions to the application. dartCall
 * opens MainActivity, sends a channel call and records the answer in the static reply, which each
 * call resets. videoScreen chains that call into a resumed MultiPartyActivity, and wait advances
 * the main looper.
 */
package com.fenvenix.ahoy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/** Drives the app as a phone would: the launcher, the Dart side's call, the user's grants. */
final class Phone {
    /**
     * Tests compare this id with ShadowCamera.getLastOpenedCameraId to tell that the front camera
     * was chosen.
     */
    static final int FRONT_CAMERA_ID = 1;

    private Phone() {
    }

    /** A device with a back camera (id 0) and, when asked, a front one (id 1). */
    static void cameras(boolean withFront) {
        // Clearing first makes each call replace the camera set rather than add to it, so
        // cameras(false) after cameras(true) leaves only the back camera.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        if (withFront) {
            addCamera(FRONT_CAMERA_ID, Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    static void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The reply the last Dart call got: "success", "notImplemented", or null while it got none. */
    static String reply;

    /** Opens MainActivity and sends a Dart call on the given channel; returns what it started. */
    static Intent dartCall(String channel, String method, String roomName, String accessToken) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("roomName", roomName);
        arguments.put("accessToken", accessToken);
        // Reset before sending, so a call that gets no answer leaves null instead of the previous
        // call's reply.
        reply = null;
        main.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply = "success";
            }

            @Override
            public void notImplemented() {
                reply = "notImplemented";
            }
        });
        // The Intent the activity started, or null when the call started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The video screen that Dart's showVideoChat opens, started and resumed. */
    static ActivityController<MultiPartyActivity> videoScreen(String roomName, String accessToken) {
        Intent intent = dartCall("moment.channel.videoChat", "showVideoChat", roomName, accessToken);
        // setup() runs create, start, postCreate, resume and visible, in that order.
        return Robolectric.buildActivity(MultiPartyActivity.class, intent).setup();
    }

    static void wait(int millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that came
        // due; this is how tests let delayed work happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
