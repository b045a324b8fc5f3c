package unnamed;

/**
 * A seek map. Mode 0 has a duration only and seeks to the start; mode 1 seeks by the seek table
 * of a FLAC stream whose first frame is at firstFrameOffset.
 */
public class LongRangeBase implements TimeSource {
    public final int mode;
    public final long durationUs;
    public final long firstFrameOffset;
    public final StreamInfo streamInfo;

    public LongRangeBase(long durationUs) {
        this.mode = 0;
        this.durationUs = durationUs;
        this.firstFrameOffset = 0L;
        this.streamInfo = null;
    }

    public LongRangeBase(int mode, long firstFrameOffset, StreamInfo streamInfo) {
        this.mode = mode;
        this.durationUs = streamInfo.getDurationUs();
        this.firstFrameOffset = firstFrameOffset;
        this.streamInfo = streamInfo;
    }

    @Override
    public boolean isActive() {
        return this.mode == 1;
    }

    @Override
    public long getTimestamp() {
        return this.durationUs;
    }

    /** The seek point at or before timeUs and, when it is not exact, the one after it. */
    @Override
    public Pair3 sampleAt(long timeUs) {
        if (this.mode != 1) {
            SeekPoint start = new SeekPoint(0L, 0L);
            return new Pair3(start, start);
        }
        StreamInfo info = this.streamInfo;
        long[] sampleNumbers = (long[]) info.seekTable.first;
        long[] offsets = (long[]) info.seekTable.second;
        long targetSample = Math.max(0L, Math.min(timeUs * info.sampleRate / 1000000L, info.totalSamples - 1));
        int index = ArraySearch.findIndex(sampleNumbers, targetSample, false);
        long sample = index == -1 ? 0L : sampleNumbers[index];
        long offset = index == -1 ? 0L : offsets[index];
        SeekPoint point = new SeekPoint(sample * 1000000L / info.sampleRate, this.firstFrameOffset + offset);
        if (point.timeUs == timeUs || index == sampleNumbers.length - 1) {
            return new Pair3(point, point);
        }
        SeekPoint next = new SeekPoint(sampleNumbers[index + 1] * 1000000L / info.sampleRate, this.firstFrameOffset + offsets[index + 1]);
        return new Pair3(point, next);
    }
}
