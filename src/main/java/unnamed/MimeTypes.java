package unnamed;

import java.util.Locale;

/** MIME type helpers. */
public final class MimeTypes {
    private MimeTypes() {
    }

    /**
     * The MIME type in lower case, with common aliases replaced by their standard names: for
     * example "audio/x-flac" gives "audio/flac" and "audio/mp3" gives "audio/mpeg". Null stays null.
     */
    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String lower = mimeType.toLowerCase(Locale.US);
        switch (lower) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return lower;
        }
    }

    public static String normalize(String mimeType) {
        return normalizeMimeType(mimeType);
    }
}
