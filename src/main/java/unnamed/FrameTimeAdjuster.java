package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

/**
 * Smooths frame release times and tells the output surface the frame rate of the content (from
 * API 30). Frame indices of -1 and times of -9223372036854775807L mean "none yet".
 */
public final class FrameTimeAdjuster {
    public final Context context;
    public final FrameIntervalEstimator intervalEstimator = new FrameIntervalEstimator();
    public VsyncSampler vsyncSampler;
    public boolean started;
    public Surface surface;
    public float formatFrameRate = -1f;
    public float surfaceMediaFrameRate = -1f;
    public float surfacePlaybackFrameRate;
    public float playbackSpeed = 1f;
    /** 0 lets the surface switch to the content's frame rate, Integer.MIN_VALUE never. */
    public int scalingMode;
    public long frameIndex;
    public long lastAdjustedFrameIndex;
    public long lastAdjustedReleaseTimeNs;
    public long lastPresentationTimeUs;
    public long lastVsyncOffsetNs;
    public long pendingLastAdjustedFrameIndex;
    public long pendingLastAdjustedReleaseTimeNs;
    public long pendingLastPresentationTimeUs;
    public long pendingVsyncOffsetNs;

    public FrameTimeAdjuster(Context context) {
        this.context = context;
        resetAdjustment();
    }

    public final void resetAdjustment() {
        frameIndex = 0;
        lastAdjustedFrameIndex = -1;
        pendingLastAdjustedFrameIndex = -1;
        lastVsyncOffsetNs = 0;
        pendingVsyncOffsetNs = 0;
    }

    public final void onPositionReset() {
        resetAdjustment();
    }

    /** Takes the estimated rate, or the format's, and passes a real change on to the surface. */
    public final void updateMediaFrameRate() {
        float estimated = intervalEstimator.getFrameRate();
        float rate = estimated != -1f ? estimated : formatFrameRate;
        if (rate == surfaceMediaFrameRate) {
            return;
        }
        boolean change;
        if (rate != -1f && surfaceMediaFrameRate != -1f) {
            float minChange = intervalEstimator.current.isSynced() ? 0.02f : 1f;
            change = Math.abs(rate - surfaceMediaFrameRate) >= minChange;
        } else {
            change = rate != -1f || intervalEstimator.framesWithoutSync >= 30;
        }
        if (change) {
            surfaceMediaFrameRate = rate;
            updateSurfaceFrameRate(false);
        }
    }

    public final void updateSurfaceFrameRate(boolean force) {
        if (Build.VERSION.SDK_INT < 30 || surface == null || scalingMode == Integer.MIN_VALUE) {
            return;
        }
        float rate = started && surfaceMediaFrameRate != -1f ? surfaceMediaFrameRate * playbackSpeed : 0f;
        if (!force && rate == surfacePlaybackFrameRate) {
            return;
        }
        surfacePlaybackFrameRate = rate;
        setSurfaceFrameRate(rate);
    }

    public final void clearSurfaceFrameRate() {
        if (Build.VERSION.SDK_INT < 30 || surface == null || surfacePlaybackFrameRate == 0f) {
            return;
        }
        surfacePlaybackFrameRate = 0f;
        setSurfaceFrameRate(0f);
    }

    private void setSurfaceFrameRate(float rate) {
        try {
            surface.setFrameRate(rate, rate == 0f ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
        } catch (IllegalStateException e) {
            AppLog.warn("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }
}
