package unnamed;

/** Stand-in for the MPEG audio reader of a transport stream: it decodes nothing (see SkippedStreamReader). */
public final class MpegAudioElementaryReader extends SkippedStreamReader {
    public MpegAudioElementaryReader(int roleFlags, String language, String containerMimeType) {
    }
}
