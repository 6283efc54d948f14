// Stand-in for the device camera's preview (see README): the camera can't be had, so whoever plays
// the camera (a test, or a tool driving the app) hands frames to the open scanner through deliver().
package com.talsavik.slogisticssq.zxing;

import android.graphics.Bitmap;

public final class CameraFrameSource {

    /** Receives the preview frames while it is open, as the camera's preview callback would. */
    interface FrameCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private static FrameCallback callback;

    static void open(FrameCallback frameCallback) {
        callback = frameCallback;
    }

    static void close(FrameCallback frameCallback) {
        if (callback == frameCallback) {
            callback = null;
        }
    }

    /**
     * Hands one frame to the open scanner, on the calling (main) thread.
     *
     * @return false when no scanner has the camera open
     */
    public static boolean deliver(Bitmap frame) {
        if (callback == null) {
            return false;
        }
        callback.onPreviewFrame(frame);
        return true;
    }
}
