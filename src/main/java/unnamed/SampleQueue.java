package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * The queued samples of one track, in a ring of capacity slots: the samples readIndex to
 * writeIndex (counted from the first slot, relativeFirstIndex) are waiting to be read. The
 * formats are kept by the absolute index of the first sample that uses them.
 */
public final class SampleQueue {
    public int capacity = 1000;
    public int relativeFirstIndex;
    public int absoluteFirstIndex;
    public int readIndex;
    public int writeIndex;
    public boolean endOfStream;
    public long largestQueuedTimeUs = Long.MIN_VALUE;
    public MediaFormat2 upstreamFormat;
    public MediaFormat2 downstreamFormat;
    public DrmSession currentDrmSession;
    public int[] flags = new int[capacity];
    public long[] timesUs = new long[capacity];
    public int[] sizes = new int[capacity];
    public long[] offsets = new long[capacity];
    public Object[] cryptoKeys = new Object[capacity];
    public final UrlRecord sampleInfo = new UrlRecord();
    public final SampleDataQueue dataQueue;
    public final Spans sharedSampleMetadata = new Spans();

    /** Values that each hold from their key up to the next key. */
    public static final class Spans {
        private final TreeMap<Integer, Object> values = new TreeMap<>();

        public Object get(int key) {
            Map.Entry<Integer, Object> entry = values.floorEntry(key);
            return entry == null ? null : entry.getValue();
        }

        public void put(int startKey, Object value) {
            values.put(startKey, value);
        }
    }

    public SampleQueue(Object allocator) {
        this.dataQueue = new SampleDataQueue(allocator);
    }

    /** Hands format downstream. */
    public void readFormat(MediaFormat2 format, CharacteristicHolder formatHolder) {
        downstreamFormat = format;
        formatHolder.format = format;
    }

    /** The ring slot of the sample offset places after the first. */
    public int getRelativeIndex(int offset) {
        int index = relativeFirstIndex + offset;
        return index < capacity ? index : index - capacity;
    }

    /** Whether the sample in the slot can be read: it is clear, or its DRM session has keys (state 4). */
    public boolean hasValidData(int relativeIndex) {
        return currentDrmSession == null || currentDrmSession.getState() == 4 || (flags[relativeIndex] & 0x40000000) == 0;
    }

    /** Whether a read would give something: a sample, a new format or the end of the stream. */
    public synchronized boolean hasData(boolean loadingFinished) {
        if (readIndex == writeIndex) {
            return loadingFinished || endOfStream || (upstreamFormat != null && upstreamFormat != downstreamFormat);
        }
        SharedSampleMetadata metadata = (SharedSampleMetadata) sharedSampleMetadata.get(absoluteFirstIndex + readIndex);
        if (metadata != null && metadata.format != downstreamFormat) {
            return true;
        }
        return hasValidData(getRelativeIndex(readIndex));
    }

    /**
     * How many of the length samples from the slot relativeStart come before the last one at or
     * before timeUs (a key frame where keyframe is set); -1 where there is none.
     */
    public int skipToTimeUs(int relativeStart, int length, long timeUs, boolean keyframe) {
        int found = -1;
        int index = relativeStart;
        for (int i = 0; i < length && timesUs[index] <= timeUs; i++) {
            if (!keyframe || (flags[index] & 1) != 0) {
                found = i;
                if (timesUs[index] == timeUs) {
                    break;
                }
            }
            index++;
            if (index == capacity) {
                index = 0;
            }
        }
        return found;
    }
}
