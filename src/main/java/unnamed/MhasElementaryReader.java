package unnamed;

/** Stand-in for the MPEG-H audio reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class MhasElementaryReader extends SkippedStreamReader {
    public MhasElementaryReader() {
    }
}
