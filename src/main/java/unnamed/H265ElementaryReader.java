package unnamed;

/** Stand-in for the H.265 video reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class H265ElementaryReader extends SkippedStreamReader {
    public H265ElementaryReader(SeiCaptionReader captions) {
    }
}
