package unnamed;

/**
 * One period of the player's queue: the sample streams its renderers read, the period after it,
 * what it plays, and the offset from its own time to the renderers' time.
 */
public final class MediaPeriodHolder {
    public SampleStream[] sampleStreams;
    public MediaPeriodHolder next;
    public MediaPeriodInfo info;
    public boolean prepared;
    public long rendererOffset;

    /** The period's start position, in renderer time. */
    public long getStartPosition() {
        return info.startPosition + rendererOffset;
    }
}
