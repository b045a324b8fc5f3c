package unnamed;

import java.io.IOException;

/**
 * The sample queues of a period that loads a whole file, one a track, read by its
 * {@link TrackSampleStream}s. Nothing can be read while a reset is pending.
 */
public final class SampleQueues {
    public SampleQueue[] queues;
    public boolean[] trackEnabled;
    public boolean loadingFinished;
    public boolean prepared;
    /** Whether loading stopped early and should restart from the beginning once a track runs dry. */
    public boolean pendingDeferredRetry;
    public long pendingResetPositionUs = -9223372036854775807L;
    public IOException error;

    public SampleQueues(SampleQueue[] queues) {
        this.queues = queues;
        this.trackEnabled = new boolean[queues.length];
    }

    /** Whether reads give nothing now, while a reset is pending. */
    public boolean isEmpty() {
        return pendingResetPositionUs != -9223372036854775807L;
    }

    /** Checks that the period is prepared and the track is on. */
    public void assertTrack(int track) {
        Preconditions2.checkState(prepared && trackEnabled[track]);
    }

    /** Called when a read of track gave nothing: a deferred retry now starts from the beginning. */
    public void onReadFinished(int track) {
        if (!pendingDeferredRetry || queues[track].hasData(false)) {
            return;
        }
        pendingResetPositionUs = 0;
        pendingDeferredRetry = false;
        loadingFinished = false;
    }

    public void maybeThrowError() throws IOException {
        if (error != null) {
            throw error;
        }
    }
}
