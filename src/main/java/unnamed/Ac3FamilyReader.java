package unnamed;

/** Stand-in for the AC-3 and AC-4 audio (kind 0 AC-3, 1 AC-4) reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class Ac3FamilyReader extends SkippedStreamReader {
    public Ac3FamilyReader(int roleFlags, int kind, String language, String containerMimeType) {
    }
}
