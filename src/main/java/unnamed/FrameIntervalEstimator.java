package unnamed;

/**
 * Estimates a fixed frame rate from frame timestamps: current holds the matched run, candidate a
 * run that may replace it.
 */
public final class FrameIntervalEstimator {
    public FrameIntervalMatcher current = new FrameIntervalMatcher();
    public FrameIntervalMatcher candidate = new FrameIntervalMatcher();
    public boolean candidateActive;
    public long lastFrameTimeNs = -9223372036854775807L;
    public int framesWithoutSync;

    /** The frame rate of the synced run, or -1 when there is none. */
    public final float getFrameRate() {
        if (!current.isSynced() || current.matchingFrameCount == 0 || current.matchingDurationSumNs == 0) {
            return -1f;
        }
        return (float) (1e9 / ((double) current.matchingDurationSumNs / current.matchingFrameCount));
    }
}
