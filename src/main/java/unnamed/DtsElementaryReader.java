package unnamed;

/** Stand-in for the DTS audio reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class DtsElementaryReader extends SkippedStreamReader {
    public DtsElementaryReader(String language, int roleFlags, int maxHeaderSize) {
    }
}
