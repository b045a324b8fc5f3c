package unnamed;

/**
 * Stand-in for the Matroska and WebM reader (see NoStreamExtractor).
 */
public final class MatroskaStreamExtractor extends NoStreamExtractor {
    public final SubtitleDecoderFactory subtitleParserFactory;
    public final int flags;

    public MatroskaStreamExtractor(SubtitleDecoderFactory subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
