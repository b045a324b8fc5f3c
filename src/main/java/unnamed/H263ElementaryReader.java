package unnamed;

/** Stand-in for the H.263 video reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class H263ElementaryReader extends SkippedStreamReader {
    public H263ElementaryReader(SeiCaptionReader captions) {
    }
}
