package unnamed;

/**
 * Stand-in for the Matroska and WebM container reader: it claims no stream (sniff is false), so the
 * extractor search moves on to the next format.
 */
public final class MatroskaStreamExtractor implements MediaExtractor2 {
    public final SubtitleDecoderFactory subtitleParserFactory;
    public final int flags;

    public MatroskaStreamExtractor(SubtitleDecoderFactory subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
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
