package unnamed;

/** Makes the periods of a media source. */
public interface PeriodSource {
    PlaybackPeriod createPeriod(MediaPeriodKey key, TypedHolder allocator, long startPositionUs);

    /** Throws the error that keeps the source from preparing, if there is one. */
    void maybeThrowError();
}
