/*
 * Static helpers that set the DRM type on a PlaybackMetrics builder and create NetworkEvent
 * builders for playback metrics reporting.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;

/**
 * Builders of the platform playback metrics.
 */
public final class MetricsBuilders {
    private MetricsBuilders() {
    }

    public static void setDrmType(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }
}
