package unnamed;

/**
 * Stand-in for the still image (kind 2 JPEG, 1 PNG, 0 BMP) container reader: it claims no stream (sniff is false), so the
 * extractor search moves on to the next format.
 */
public final class ImageStreamExtractor implements MediaExtractor2 {
    public final int kind;

    public ImageStreamExtractor(int kind) {
        this.kind = kind;
    }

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
