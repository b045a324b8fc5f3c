package unnamed;

/**
 * Stand-in for the AC-3 and E-AC-3 container reader: it claims no stream (sniff is false), so the
 * extractor search moves on to the next format.
 */
public final class Ac3StreamExtractor implements MediaExtractor2 {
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
