/*
 * Lists the preview formats that a front or back camera offers, using the android.hardware.Camera
 * API. getSupportedFormats(source) first looks in a per-source cache. On a miss, getCameraId finds
 * the first Camera1Enumerator device facing the requested way, and the private overload opens that
 * camera, reads its Parameters, releases it and builds one VideoFormat per preview size. The
 * result is stored in the cache before it is returned.
 */
package com.twilio.video;

import android.hardware.Camera;

import tvi.webrtc.Camera1Enumerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CameraCapturerFormatProvider {
    private static final Logger logger = Logger.getLogger(CameraCapturerFormatProvider.class);
    /**
     * Keyed by source; an entry is filled on the first request and reused for the life of this
     * object.
     */
    private final Map<CameraCapturer.CameraSource, List<VideoFormat>> supportedFormatsMap = new HashMap<>();
    private final Camera1Enumerator camera1Enumerator;

    CameraCapturerFormatProvider() {
        this.camera1Enumerator = new Camera1Enumerator(false);
    }

    /**
     * Returns the position of the first device name that faces the requested way;
     * getSupportedFormats passes that position straight to Camera.open as the camera id.
     */
    int getCameraId(CameraCapturer.CameraSource source) {
        String[] deviceNames = camera1Enumerator.getDeviceNames();

        for(int index = 0; index < deviceNames.length; ++index) {
            // && binds tighter than ||, so each test pairs with its own source value. The first
            // matching index wins.
            if (camera1Enumerator.isFrontFacing(deviceNames[index]) && source == CameraCapturer.CameraSource.FRONT_CAMERA || camera1Enumerator.isBackFacing(deviceNames[index]) && source == CameraCapturer.CameraSource.BACK_CAMERA) {
                return index;
            }
        }

        // No matching name yields -1.
        return -1;
    }

    List<VideoFormat> getSupportedFormats(CameraCapturer.CameraSource source) {
        List<VideoFormat> formats = this.supportedFormatsMap.get(source);
        // Computed once per source and cached. An empty list from a failed open is cached too and
        // never retried.
        if (formats == null) {
            formats = this.getSupportedFormats(this.getCameraId(source));
            this.supportedFormatsMap.put(source, formats);
        }

        return formats;
    }

    /**
     * Always returns a list, never null: it is empty when opening the camera or reading its
     * parameters fails.
     */
    private List<VideoFormat> getSupportedFormats(int cameraId) {
        List<VideoFormat> formats = new ArrayList<>();
        Camera camera = null;

        Camera.Parameters parameters;
        try {
            // Camera.open throws RuntimeException when it can't connect to the camera; the catch
            // below turns that into an empty list.
            camera = Camera.open(cameraId);
            parameters = camera.getParameters();
        } catch (RuntimeException e) {
            // Only the message is logged, and the empty list goes back to the caller, which caches
            // it.
            logger.e(e.getMessage());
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

        // One format per preview size, in the order getSupportedPreviewSizes lists them.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            VideoDimensions dimensions = new VideoDimensions(size.width, size.height);
            // Every size gets the same framerate and NV21.
            formats.add(new VideoFormat(dimensions, maxFramerate, VideoPixelFormat.NV21));
        }

        return formats;
    }
}
