/*
 * Connects native video routines to Java: the native methods are declared here, and static
 * getBitmap fetches a frame from whichever FrameProvider was last registered with setListener.
 */
package com.valrinia.app.engine.video.ffmpeg;

import android.graphics.Bitmap;

public class NativeVideo {
    /**
     * Single static provider shared by every caller; a later setListener replaces it, and while it
     * is null getBitmap returns null.
     */
    private static FrameProvider mListener;

    public static void setListener(FrameProvider listener) {
        mListener = listener;
    }

    public static Bitmap getBitmap(long millis, int width, int height) {
        // Read the field once so a concurrent setListener cannot null it between check and use
        FrameProvider listener = mListener;
        if (listener == null) {
            return null;
        }
        return listener.getBitmap(millis, width, height);
    }

    public static native void addInputFile(String fileName, long startTimeUs, long endTimeUs, long durationUs, int fade);

    public static native void cancel();

    public static native void initialize(String argument);

    public static native int process(String fileName, float value, long timeOffset, boolean isLandscape);

    public static native void uninitialize();

    public interface FrameProvider {
        /**
         * Returns a bitmap for the given time in milliseconds at the requested width and height.
         */
        Bitmap getBitmap(long millis, int width, int height);
    }

}
