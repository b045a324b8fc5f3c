package unnamed;

/**
 * A period that plays only [startUs, endTime) of another period. endTime is Long.MIN_VALUE where
 * the clip runs to the end of the source.
 */
public final class ClippingPeriod {
    public final PlaybackPeriod period;
    public long startUs;
    public long endTime;
    /** The position of the discontinuity still to be reported, or -9223372036854775807 (unset). */
    public long pendingInitialDiscontinuityPositionUs;

    public ClippingPeriod(PlaybackPeriod period, boolean enableInitialDiscontinuity, long startUs, long endTime) {
        this.period = period;
        this.pendingInitialDiscontinuityPositionUs = enableInitialDiscontinuity ? startUs : -9223372036854775807L;
        this.startUs = startUs;
        this.endTime = endTime;
    }

    /** Whether the initial discontinuity has yet to be reported, so nothing may be read. */
    public boolean isEmpty() {
        return pendingInitialDiscontinuityPositionUs != -9223372036854775807L;
    }

    /** The buffered position, or Long.MIN_VALUE where the clip is buffered to its end. */
    public long currentTime() {
        long buffered = period.getBufferedPositionUs();
        if (buffered == Long.MIN_VALUE || (endTime != Long.MIN_VALUE && buffered >= endTime)) {
            return Long.MIN_VALUE;
        }
        return buffered;
    }
}
