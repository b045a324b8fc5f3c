package unnamed;

/**
 * Stand-in for the container readers that this build does not have: it claims no stream (sniff
 * is false), so the extractor search moves on to the next format.
 */
public class NoStreamExtractor implements MediaExtractor2 {
    @Override
    public final boolean sniff(DataReader input) {
        return false;
    }

    @Override
    public final void init(Context3 output) {
    }

    @Override
    public final int read(DataReader input, LongHolder seekPosition) {
        return -1;
    }

    @Override
    public final void seek(long timeUs, long bytePosition) {
    }

    @Override
    public final void release() {
    }
}
