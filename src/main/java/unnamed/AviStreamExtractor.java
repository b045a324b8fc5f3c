package unnamed;

/**
 * Stand-in for the AVI reader (see NoStreamExtractor).
 */
public final class AviStreamExtractor extends NoStreamExtractor {
    public final SubtitleDecoderFactory subtitleParserFactory;

    public AviStreamExtractor(SubtitleDecoderFactory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }
}
