package unnamed;

/** Stand-in for the ADTS AAC audio reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class AdtsElementaryReader extends SkippedStreamReader {
    public AdtsElementaryReader(int roleFlags, String language, String containerMimeType, boolean exposeId3) {
    }
}
