/*
 * Maps sample timestamps onto an output timeline with a fixed offset learned from the first sample
 * after reset; Long.MIN_VALUE + 1 passes through as unset. toPts and toTimestamp first move the
 * input by multiples of 2^33 relative to the last sample seen, then rescale it and call
 * adjustTimestamp. Every method locks on the instance.
 */
package unnamed;

import java.math.RoundingMode;

public final class TimestampAdjuster {

    public final ThreadLocal sharedThreadLocal;
    public long lastTimestamp;
    public long timestampOffset;
    public long lastSampleTimestamp;

    public TimestampAdjuster(long firstTimestampUs) {
        sharedThreadLocal = new ThreadLocal();
        reset(firstTimestampUs);
    }

    public final long adjustTimestamp(long timestampToAdjust) {
        synchronized (this) {
            if (timestampToAdjust == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            boolean offsetKnown = false;
            synchronized (this) {
                if (this.timestampOffset != -9223372036854775807L) {
                    offsetKnown = true;
                }
            }
            // The first sample after reset fixes the offset so that it lands on lastTimestamp, or
            // on the thread-local value when lastTimestamp is Long.MAX_VALUE - 1. With
            // lastTimestamp 1000 and input 400 the offset is 600, so a later 450 maps to 1050.
            if (!offsetKnown) {
                long baseTimestamp = this.lastTimestamp;
                if (baseTimestamp == 9223372036854775806L) {
                    Long l = (Long) this.sharedThreadLocal.get();
                    baseTimestamp = l.longValue();
                }
                this.timestampOffset = baseTimestamp - timestampToAdjust;
                notifyAll();
            }
            // The unadjusted input becomes the reference for the next wrap choice.
            this.lastSampleTimestamp = timestampToAdjust;
            return this.timestampOffset + timestampToAdjust;
        }
    }

    public final synchronized long toPts(long ptsUs) {
        if (ptsUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Picks the candidate nearest the rescaled last sample. With that sample at 2^33 + 10 and
        // an input of 2^33 - 5, wrapCount is 1, and 2^33 - 5 wins over 2^34 - 5.
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            long rescale = Tags.rescale(this.lastSampleTimestamp, 90000L, 1000000L, RoundingMode.DOWN);
            long wrapCount = (4294967296L + rescale) / 8589934592L;
            long nextWrap = (wrapCount * 8589934592L) + ptsUs;
            long previousWrap = ptsUs + (8589934592L * (wrapCount - 1));
            ptsUs = Math.abs(previousWrap - rescale) < Math.abs(nextWrap - rescale) ? previousWrap : nextWrap;
        }
        return adjustTimestamp(Tags.rescale(ptsUs, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long toTimestamp(long ptsUs) {
        if (ptsUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Takes the first candidate that is not below the rescaled last sample. With that sample
        // at 3 * 2^33 + 100 and an input of 50, 3 * 2^33 + 50 is below it, so 4 * 2^33 + 50 is
        // used.
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            long rescale = Tags.rescale(this.lastSampleTimestamp, 90000L, 1000000L, RoundingMode.DOWN);
            long wrapCount = rescale / 8589934592L;
            long sameWrap = (wrapCount * 8589934592L) + ptsUs;
            long nextWrap = ptsUs + ((wrapCount + 1) * 8589934592L);
            ptsUs = sameWrap >= rescale ? sameWrap : nextWrap;
        }
        return adjustTimestamp(Tags.rescale(ptsUs, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final long getLastTimestamp() {
        return getFirstSampleTimestamp();
    }

    /** The timestamp the first sample maps to, or Long.MIN_VALUE + 1 when it is not fixed yet. */
    public final synchronized long getFirstSampleTimestamp() {
        long timestamp;
        timestamp = this.lastTimestamp;
        return (timestamp == Long.MAX_VALUE || timestamp == 9223372036854775806L) ? -9223372036854775807L : timestamp;
    }

    public final synchronized void reset(long firstTimestampUs) {
        this.lastTimestamp = firstTimestampUs;
        // Long.MAX_VALUE sets the offset to 0, so inputs pass unchanged; any other value leaves
        // the offset unset for the next sample to fix.
        this.timestampOffset = firstTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastSampleTimestamp = -9223372036854775807L;
    }
}
