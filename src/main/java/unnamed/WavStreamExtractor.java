package unnamed;

/**
 * Stand-in for the WAV container reader: it claims no stream (sniff is false), so the extractor
 * search moves on to the next format. state, the positions and pendingIndex are the reader's
 * progress, set by its creator before first use.
 */
public final class WavStreamExtractor implements MediaExtractor2 {
    public int state;
    public long startPosition;
    public int pendingIndex;
    public long endPosition;

    @Override
    public boolean sniff(DataReader input) {
        return false;
    }

    @Override
    public void init(Context3 output) {
    }

    @Override
    public int read(DataReader input, LongHolder seekPosition) {
        return -1;
    }

    @Override
    public void seek(long timeUs, long bytePosition) {
    }

    @Override
    public void release() {
    }
}
