/*
 * Seek map over paired time and position tables that answers lookups by linear interpolation. A
 * sentinel duration is replaced by a value derived from the last position entry. sampleAt clamps
 * the time to [0, durationUs], converts it to milliseconds and interpolates with the two tables in
 * swapped roles. It returns the resulting point as both halves of the pair.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements LongRangeContract {
    public final long durationUs;
    public final long[] timesUs;
    public final long[] positionsUs;

    public InterpolatingSeekMap(long durationUs, long[] timesUs, long[] positionsUs) {
        this.timesUs = timesUs;
        this.positionsUs = positionsUs;
        // When durationUs is -9223372036854775807, the last positionsUs entry is passed through
        // msToUs and used instead.
        this.durationUs = durationUs == -9223372036854775807L ? Tags.msToUs(positionsUs[positionsUs.length - 1]) : durationUs;
    }

    // Linear interpolation between neighbouring entries; past the last entry that entry's pair is returned.
    public static Pair interpolate(long timeUs, long[] timesUs, long[] positionsUs) {
        int index = Tags.binarySearchFloor(timesUs, timeUs, true);
        long timeUs1 = timesUs[index];
        long positionUs = positionsUs[index];

        int index2 = index + 1;
        if (index2 == timesUs.length) {
            return Pair.create(timeUs1, positionUs);
        }

        long timeUs2 = timesUs[index2];
        long positionUs2 = positionsUs[index2];

        // Equal neighbouring times give a fraction of 0 instead of a division by zero. For
        // example, times [0,1000], positions [0,500] and timeUs 400 give fraction 0.4 and the
        // result (400, 200).
        double nextAdvance = (timeUs2 == timeUs1) ? 0.0 : ((double) timeUs - timeUs1) / (timeUs2 - timeUs1);

        long positionUs3 = positionUs + (long) (nextAdvance * (positionUs2 - positionUs));
        return Pair.create(timeUs, positionUs3);
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final long getTimestamp() {
        return durationUs;
    }

    @Override
    public final long getDataEndPosition() {
        return -1L;
    }

    @Override
    public final long getTimeUs(long timeUs) {
        return Tags.msToUs(((Long) (interpolate(timeUs, timesUs, positionsUs).second)));
    }

    @Override
    public final int getAverageBitrate() {
        return -2147483647;
    }

    @Override
    public final Pair3 sampleAt(long timeUs) {
        long timeMs = Tags.usToMs(Tags.constrainValue(timeUs, 0L, durationUs));
        Pair pair = interpolate(timeMs, positionsUs, timesUs);
        long firstTimeUs = Tags.msToUs((Long) pair.first);
        long secondPosition = (Long) pair.second;
        SeekPoint seekPoint = new SeekPoint(firstTimeUs, secondPosition);
        return new Pair3(seekPoint, seekPoint);
    }
}
