package unnamed;

/** Stand-in for the MPEG-2 video reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class H262ElementaryReader extends SkippedStreamReader {
    public H262ElementaryReader(SeiCaptionReader captions, String containerMimeType) {
    }
}
