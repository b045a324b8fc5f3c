package unnamed;

/** Stand-in for the LATM AAC audio reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class LatmElementaryReader extends SkippedStreamReader {
    public LatmElementaryReader(String language, int roleFlags) {
    }
}
