package unnamed;

/** Where in the playback an event happened: the timeline, the window and the media period. */
public final class TimelineEvent {
    public final long realtimeMs;
    public final ValueFuture timeline;
    public final int windowIndex;
    public final MediaPeriodKey periodKey;

    public TimelineEvent(long realtimeMs, ValueFuture timeline, int windowIndex, MediaPeriodKey periodKey) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.periodKey = periodKey;
    }
}
