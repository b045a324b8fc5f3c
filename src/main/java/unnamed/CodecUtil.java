package unnamed;

/**
 * Codec lookups by format.
 */
public final class CodecUtil {
    private CodecUtil() {
    }

    /**
     * The MIME type of a plain decoder that can also play the format: the base codec of a Dolby
     * Vision stream, or E-AC-3 for E-AC-3 JOC; null when there is none.
     */
    public static String alternativeMimeType(MediaFormat2 format) {
        String mimeType = format.sampleMimeType;
        if ("audio/eac3-joc".equals(mimeType)) {
            return "audio/eac3";
        }
        if (!"video/dolby-vision".equals(mimeType) || format.codecs == null) {
            return null;
        }
        String codec = format.codecs.trim();
        if (codec.startsWith("dvav") || codec.startsWith("dva1")) {
            return "video/avc";
        }
        if (codec.startsWith("dvhe") || codec.startsWith("dvh1")) {
            return "video/hevc";
        }
        if (codec.startsWith("dav1")) {
            return "video/av01";
        }
        return null;
    }
}
