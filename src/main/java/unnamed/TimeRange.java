package unnamed;

import android.util.Range;

/**
 * Start and end pair; neither bound is checked against the other. The other fields carry a frame's
 * release time and how early it is, or a window's value range and times.
 */
public final class TimeRange
{
    // Both bounds unset.
    public static final TimeRange
            UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L);
    public long start;
    public long end;
    public long earlyUs;
    public long releaseTimeNs;
    public Range range;
    public double maxValue;
    public long startTime;
    public long endTime;

    public TimeRange() {
        // Both ends start at Long.MIN_VALUE + 1, not at 0.
        this.start = -9223372036854775807L;
        this.end = -9223372036854775807L;
    }

    public TimeRange(long start, long end)
    {
        this.start = start;
        this.end = end;
    }
}
