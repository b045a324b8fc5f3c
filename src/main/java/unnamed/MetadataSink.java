package unnamed;

/**
 * Takes the metadata chunks found in a stream as samples of one track: the first at
 * {@link #baseTimeUs}, later ones at the largest time the other tracks have queued.
 */
public final class MetadataSink {
    /** Tells the largest sample time queued so far. */
    public interface QueuedTime {
        long getLargestTimeUs(boolean includeDisabled);
    }

    public final OggTrackOutput output;
    public final QueuedTime timeSource;
    public final long baseTimeUs;
    public boolean sampleWritten;

    public MetadataSink(OggTrackOutput output, QueuedTime timeSource, long baseTimeUs) {
        this.output = output;
        this.timeSource = timeSource;
        this.baseTimeUs = baseTimeUs;
    }
}
