package unnamed;

/**
 * Stand-in for the MP4 container reader that reads the video embedded in a motion photo, like
 * Mp4StreamExtractor: it claims no stream (sniff is false), so the photo is read without it.
 */
public final class BoxExtractor {
    public final CacheConfig subtitleParserFactory;
    public final int flags;

    public BoxExtractor(CacheConfig subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }

    public boolean sniff(ExtractorInput input) {
        return false;
    }

    public void init(Context3 output) {
    }

    public int read(ExtractorInput input, LongHolder seekPosition) {
        return -1;
    }

    public void seek(long position, long timeUs) {
    }
}
