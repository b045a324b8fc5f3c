/*
 * Reports fixed values for any input: end position -1, time 0 and a constant negative average
 * bitrate.
 */
package unnamed;

public final class NullLongRange
extends LongRangeBase
implements LongRangeContract {
    @Override
    public final long getDataEndPosition() {
        return -1L;
    }

    @Override
    public final long getTimeUs(long time) {
        return 0L;
    }

    @Override
    public final int getAverageBitrate() {
        return -2147483647;
    }

    public NullLongRange(long value) {
        super(value);
    }
}
