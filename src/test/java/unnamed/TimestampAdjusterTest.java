/*
 * Checks how TimestampAdjuster maps 90 kHz ticks to microseconds from the first sample on: toPts
 * picks the nearest 2^33 wrap and may go back, while toTimestamp only moves forward.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Runs on Robolectric: Tags reads the platform's system properties. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimestampAdjusterTest {
    /**
     * Passed through both ways unchanged; getFirstSampleTimestamp also reports it when no offset
     * is taken from a sample.
     */
    private static final long UNSET = Long.MIN_VALUE + 1;
    /**
     * Tick count at which the 90 kHz counter wraps.
     */
    private static final long WRAP = 1L << 33;

    @Test
    public void mapsNinetyKilohertzTimestampsFromTheFirstSampleOnwards() {
        TimestampAdjuster adjuster = new TimestampAdjuster(1000L);
        // The first sample, 90000 ticks or 1 s, maps to the given 1000 µs; 180000 ticks is 1 s
        // later, so 1_001_000.
        assertEquals(1000L, adjuster.toPts(90000L));
        assertEquals(1_001_000L, adjuster.toPts(180000L));
        assertEquals(UNSET, adjuster.toPts(UNSET));
    }

    @Test
    public void picksTheNearestWrapForPtsAndNeverGoesBackForTimestamps() {
        TimestampAdjuster pts = new TimestampAdjuster(0L);
        pts.toPts(180000L);
        // After 180000 ticks, WRAP-90000 is nearest as one second before zero, and with the 2 s
        // first-sample offset removed that gives -3 s.
        assertEquals(-3_000_000L, pts.toPts(WRAP - 90000L));

        TimestampAdjuster timestamps = new TimestampAdjuster(0L);
        timestamps.toTimestamp(180000L);
        // Taken forward without a wrap, then shifted by the 2 s first sample.
        assertEquals((WRAP - 90000L) * 1_000_000L / 90000L - 2_000_000L,
                timestamps.toTimestamp(WRAP - 90000L));
        // 90000 ticks after a value near the wrap counts as past it: WRAP plus 1 s of ticks, less
        // the same 2 s offset.
        assertEquals(WRAP * 1_000_000L / 90000L - 2_000_000L + 1_000_000L, timestamps.toTimestamp(90000L));
    }

    @Test
    public void maxValueStartsAtZeroOffset() {
        // Long.MAX_VALUE means a zero offset, so 5 stays 5 and no first sample is recorded.
        TimestampAdjuster adjuster = new TimestampAdjuster(Long.MAX_VALUE);
        assertEquals(5L, adjuster.adjustTimestamp(5L));
        assertEquals(UNSET, adjuster.getFirstSampleTimestamp());
    }
}
