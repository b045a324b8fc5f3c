/*
 * Maps between playback time and byte position using the parallel arrays timesUs and positions,
 * where entry k of each describes the same point. sampleAt brackets a time between a floor entry
 * and the entry after it, and getTimeUs maps a byte offset back to the time of its floor entry.
 */
package unnamed;

public final class ChunkIndexSeekMap
        implements LongRangeContract {
    public final long[] positions;
    public final long durationUs;
    public final int blockSize;
    public final long startOffset;
    public final long[] timesUs;

    public ChunkIndexSeekMap(long[] timesUs, long[] positions, long startOffset, long endTimeUs, long durationUs, int blockSize) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.startOffset = startOffset;
        this.durationUs = durationUs;
        this.blockSize = blockSize;
    }

    @Override
    public final long getDataEndPosition() {
        return this.startOffset;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final long getTimestamp() {
        return this.durationUs;
    }

    @Override
    public final int getAverageBitrate() {
        return this.blockSize;
    }

    @Override
    public final Pair3 sampleAt(long time) {
        int bucketIndex = MathUtils.binarySearchFloor(this.timesUs, time, true);
        SeekPoint bucketStart = new SeekPoint(this.timesUs[bucketIndex], this.positions[bucketIndex]);
        // When the found entry is at or after the requested time, or is the last entry, both ends
        // of the pair are that entry. Otherwise the pair spans it and the next entry; with times
        // {0, 1000, 2000} and a search result of 1 for time 1500, the pair is (1000, 2000).
        if (this.timesUs[bucketIndex] >= time || bucketIndex == this.timesUs.length - 1) {
            return new Pair3(bucketStart, bucketStart);
        }
        SeekPoint bucketEnd = new SeekPoint(this.timesUs[bucketIndex + 1], this.positions[bucketIndex + 1]);
        return new Pair3(bucketStart, bucketEnd);
    }

    @Override
    public final long getTimeUs(long offset) {
        int bucketIndex = MathUtils.binarySearchFloor(this.positions, offset, true);
        return this.timesUs[bucketIndex];
    }
}
