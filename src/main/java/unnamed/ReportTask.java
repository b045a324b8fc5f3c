/*
 * Forwards one metrics event to the platform playback session when run, casting event by its kind.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;

/**
 * Sends one event to the platform playback session: kind 25 a network event, 26 an error event,
 * 28 a state event.
 */
public final class ReportTask implements Runnable {
    public final MetricsReporter sink;
    public final int kind;
    public final Object event;

    public ReportTask(MetricsReporter sink, int kind, Object event) {
        this.sink = sink;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25:
                sink.playbackSession.reportNetworkEvent((NetworkEvent) event);
                return;
            case 26:
                sink.playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) event);
                return;
            // Every kind other than 25 and 26 lands here, not only 28, so a mismatched event
            // throws ClassCastException.
            default:
                sink.playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) event);
                return;
        }
    }
}
