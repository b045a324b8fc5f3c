package unnamed;

/**
 * A piece of a video export: the media it is cut from (null for none), where in the media it
 * starts, at what speed it plays, where it lies on the session's timeline, its channel and
 * whether its sound is left out.
 */
public final class SegmentSpec {
    public final Object media;
    public final double offset;
    public final double speed;
    public final double timestamp;
    public final int channelIndex;
    public final boolean muted;

    public SegmentSpec(Object media, double offset, double speed, double timestamp, int channelIndex, boolean muted) {
        this.media = media;
        this.offset = offset;
        this.speed = speed;
        this.timestamp = timestamp;
        this.channelIndex = channelIndex;
        this.muted = muted;
    }
}
