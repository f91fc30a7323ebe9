package com.twilio.video;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class g_2 {
    private static final Logger c = Logger.getLogger(g_2.class);
    private final Map<CameraCapturer.CameraSource, List<g0>> a = new HashMap<>();
    private final tvi.webrtc.e_2 b;

    g_2() {
        this.b = new tvi.webrtc.e_2(false);
    }

    int a(CameraCapturer.CameraSource source) {
        String[] deviceNames = b.a();

        for(int index = 0; index < deviceNames.length; ++index) {
            // && binds tighter than ||, so each test pairs with its own source value. The first
            // matching index wins.
            if (b.b(deviceNames[index]) && source == CameraCapturer.CameraSource.FRONT_CAMERA || b.a(deviceNames[index]) && source == CameraCapturer.CameraSource.BACK_CAMERA) {
                return index;
            }
        }

        // No matching name yields -1.
        return -1;
    }

    List<g0> b(CameraCapturer.CameraSource source) {
        List<g0> formats = this.a.get(source);
        // Computed once per source and cached. An empty list from a failed open is cached too and
        // never retried.
        if (formats == null) {
            formats = this.a(this.a(source));
            this.a.put(source, formats);
        }

        return formats;
    }

    private List<g0> a(int cameraId) {
        List<g0> formats = new ArrayList<>();
        Camera camera = null;

        Camera.Parameters parameters;
        try {
            camera = Camera.open(cameraId);
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            c.e(e.getMessage());
            return formats;
        } finally {
            // The camera is released in every case, and only the Parameters object is used after
            // that.
            if (camera != null) {
                camera.release();
            }
        }

        int maxFramerate = 0;
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        if (fpsRanges != null) {
            // Ranges are scaled by 1000 and sorted ascending, so the last upper bound is the
            // highest. Example: (29970 + 999) / 1000 = 30. Without ranges the framerate stays 0.
            maxFramerate = (fpsRanges.get(fpsRanges.size() - 1)[1] + 999) / 1000;
        }

        Iterator<Camera.Size> sizes = parameters.getSupportedPreviewSizes().iterator();

        while(sizes.hasNext()) {
            Camera.Size size = sizes.next();
            f0 dimensions = new f0(size.width, size.height);
            // Every size gets the same framerate and NV21.
            formats.add(new g0(dimensions, maxFramerate, VideoPixelFormat.NV21));
        }

        return formats;
    }
}
