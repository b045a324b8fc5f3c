/*
 * Hands out new builders for the platform's media metrics playback error and state events, one
 * fresh builder per call, so callers never share one.
 */
package unnamed;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;

/**
 * Builders of the platform playback error and state events.
 */
public final class PlaybackEventBuilders {
    /**
     * Only static factories here, so no instance is made.
     */
    private PlaybackEventBuilders() {
    }

    public static PlaybackErrorEvent.Builder newErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder newStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}
