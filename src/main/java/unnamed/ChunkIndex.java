/*
 * Describes a stream split into chunks, using parallel arrays of sizes, byte offsets, durations
 * and start times. It answers seeks by turning a time into one or two chunk start points. The
 * total duration is worked out once in the constructor from the last chunk. The other methods only
 * read the arrays and that total.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements TimeSource {
    public final int length;
    public final long[] durationsUs;
    public final int[] sizes;
    public final long totalDurationUs;
    public final long[] timesUs;
    public final long[] offsets;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChunkIndex(length=");
        sb.append(this.length);
        sb.append(", sizes=");
        sb.append(Arrays.toString(this.sizes));
        sb.append(", offsets=");
        sb.append(Arrays.toString(this.offsets));
        sb.append(", timeUs=");
        sb.append(Arrays.toString(this.timesUs));
        sb.append(", durationsUs=");
        sb.append(Arrays.toString(this.durationsUs));
        sb.append(')');
        return sb.toString();
    }

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        // The length of sizes sets the chunk count, and the other arrays are indexed with it, so
        // they must be at least as long.
        int length = sizes.length;
        this.length = length;
        if (length > 0) {
            length--;
            // Total is the last chunk's start plus its duration. For example, times {0, 5000} and
            // durations {5000, 4000} give 9000.
            this.totalDurationUs = durationsUs[length] + timesUs[length];
        } else {
            this.totalDurationUs = 0L;
        }
    }

    @Override // unnamed.TimeSource
    public final long getTimestamp() {
        return this.totalDurationUs;
    }

    @Override // unnamed.TimeSource
    public final boolean isActive() {
        return true;
    }

    /**
     * Uses the index from Tags.floorIndex as the first seek point. If that chunk starts at or
     * after timeUs, or is the last chunk, the same point is returned twice. Otherwise the next
     * chunk is paired with it. For example, index 1 over times {0, 5000, 10000} with timeUs 7000
     * gives points at 5000 and 10000.
     */
    @Override // unnamed.TimeSource
    public final Pair3 sampleAt(long timeUs) {
        long[] times = this.timesUs;
        int floorIndex = Tags.floorIndex(times, timeUs, true);
        long floorTimeUs = times[floorIndex];
        long[] chunkOffsets = this.offsets;
        SeekPoint seekPoint = new SeekPoint(floorTimeUs, chunkOffsets[floorIndex]);
        if (floorTimeUs >= timeUs || floorIndex == this.length - 1) {
            return new Pair3(seekPoint, seekPoint);
        }
        int next = floorIndex + 1;
        return new Pair3(seekPoint, new SeekPoint(times[next], chunkOffsets[next]));
    }
}
