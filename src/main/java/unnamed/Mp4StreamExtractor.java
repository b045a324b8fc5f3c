/*
 * Keeps a subtitle decoder factory and a flags value on an extractor whose behavior all comes from
 * NoStreamExtractor.
 */
package unnamed;

/**
 * Stand-in for the MP4 reader (see NoStreamExtractor).
 */
public final class Mp4StreamExtractor extends NoStreamExtractor {
    public final SubtitleDecoderFactory subtitleParserFactory;
    public final int flags;

    public Mp4StreamExtractor(SubtitleDecoderFactory subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
