/*
 * Keeps the subtitle decoder factory and flag bits it was built with; all its reading behaviour is
 * inherited from NoStreamExtractor.
 */
package unnamed;

/**
 * Stand-in for the fragmented MP4 reader (see NoStreamExtractor).
 */
public final class FragmentedMp4StreamExtractor extends NoStreamExtractor {
    public final SubtitleDecoderFactory subtitleParserFactory;
    public final int flags;

    public FragmentedMp4StreamExtractor(SubtitleDecoderFactory subtitleParserFactory, int flags) {
        this.subtitleParserFactory = subtitleParserFactory;
        this.flags = flags;
    }
}
