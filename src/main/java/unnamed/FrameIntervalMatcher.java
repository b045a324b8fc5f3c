package unnamed;

/**
 * Matches a run of frame timestamps against the duration of its first frame interval. A frame
 * whose interval differs from it by more than 1 ms is an outlier; recentFrameMatches flags the
 * outliers among the last 15 frames (slot frameCount % 15), and the run is synced once more than
 * 15 frames came in with no outlier among the recent ones.
 */
public final class FrameIntervalMatcher {
    public final boolean[] recentFrameMatches = new boolean[15];
    public long frameCount;
    public long matchingFrameCount;
    public long matchingDurationSumNs;
    public long firstFrameTimeNs;
    public long firstFrameDurationNs;
    public long lastFrameTimeNs;
    public int recentOutlierCount;

    public final void reset() {
        frameCount = 0;
        matchingFrameCount = 0;
        matchingDurationSumNs = 0;
        recentOutlierCount = 0;
        java.util.Arrays.fill(recentFrameMatches, false);
    }

    public final boolean isSynced() {
        return frameCount > 15 && recentOutlierCount == 0;
    }

    public final void addFrame(long frameTimeNs) {
        if (frameCount == 0) {
            firstFrameTimeNs = frameTimeNs;
        } else if (frameCount == 1) {
            firstFrameDurationNs = frameTimeNs - firstFrameTimeNs;
            matchingDurationSumNs = firstFrameDurationNs;
            matchingFrameCount = 1;
        } else {
            long durationNs = frameTimeNs - lastFrameTimeNs;
            int slot = (int) (frameCount % 15);
            if (Math.abs(durationNs - firstFrameDurationNs) <= 1000000L) {
                matchingFrameCount++;
                matchingDurationSumNs += durationNs;
                if (recentFrameMatches[slot]) {
                    recentFrameMatches[slot] = false;
                    recentOutlierCount--;
                }
            } else if (!recentFrameMatches[slot]) {
                recentFrameMatches[slot] = true;
                recentOutlierCount++;
            }
        }
        frameCount++;
        lastFrameTimeNs = frameTimeNs;
    }
}
