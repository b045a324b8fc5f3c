package unnamed;

/** Stand-in for the H.264 video reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class H264ElementaryReader extends SkippedStreamReader {
    public H264ElementaryReader(SeiCaptionReader captions, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
    }
}
