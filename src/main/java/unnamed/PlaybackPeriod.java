package unnamed;

/**
 * A period of media being loaded and played: prepared with a callback, given track selections,
 * then read from through its sample streams. Times are in microseconds, Long.MIN_VALUE meaning
 * "end of source".
 */
public interface PlaybackPeriod {
    void prepare(PeriodCallback callback, long positionUs);

    void maybeThrowPrepareError();

    TrackGroupList getTrackGroups();

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs);

    /** The position of a discontinuity to report, or -9223372036854775807L for none. */
    long readDiscontinuity();

    long seekToUs(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, PlaybackSpeed speed);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(LoadingInfo info);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
