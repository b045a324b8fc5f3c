/*
 * Maps a URI to a numbered container or image format by looking only at the extension of its last
 * path segment, so a query string or fragment never takes part. The name is lowercased first and
 * then tested against a fixed chain of suffix checks, where the first match wins. A URI with no
 * path segment, or a name that matches no check, gives -1.
 */
package unnamed;

import android.net.Uri;

/**
 * Infers a media file type from the file name of a URI, numbered as the extractor factory numbers
 * them (0 AC-3 ... 21 AVIF); -1 when the extension tells nothing.
 */
public final class UriUtils {
    public static int inferFileType(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) {
            return -1;
        }
        // Locale.ROOT keeps the lowercasing the same under every device locale, so "CLIP.MP4"
        // matches ".mp4" even under a Turkish locale.
        name = name.toLowerCase(java.util.Locale.ROOT);
        if (name.endsWith(".ac3") || name.endsWith(".ec3")) {
            return 0;
        } else if (name.endsWith(".ac4")) {
            return 1;
        } else if (name.endsWith(".adts") || name.endsWith(".aac")) {
            return 2;
        } else if (name.endsWith(".amr")) {
            return 3;
        } else if (name.endsWith(".flac")) {
            return 4;
        } else if (name.endsWith(".flv")) {
            return 5;
        } else if (name.endsWith(".mid") || name.endsWith(".midi") || name.endsWith(".smf")) {
            return 15;
        } else if (name.startsWith(".mk", name.length() - 4) || name.endsWith(".webm")) {
            return 6;
        } else if (name.endsWith(".mp3")) {
            return 7;
        } else if (name.endsWith(".mp4") || name.startsWith(".m4", name.length() - 4)
                || name.startsWith(".mp4", name.length() - 5) || name.startsWith(".cmf", name.length() - 5)) {
            return 8;
        } else if (name.startsWith(".og", name.length() - 4) || name.endsWith(".opus")) {
            return 9;
        } else if (name.endsWith(".ps") || name.endsWith(".mpeg") || name.endsWith(".mpg") || name.endsWith(".m2p")) {
            return 10;
        } else if (name.endsWith(".ts") || name.startsWith(".ts", name.length() - 4)) {
            return 11;
        } else if (name.endsWith(".wav") || name.endsWith(".wave")) {
            return 12;
        } else if (name.endsWith(".vtt") || name.endsWith(".webvtt")) {
            return 13;
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return 14;
        } else if (name.endsWith(".avi")) {
            return 16;
        } else if (name.endsWith(".png")) {
            return 17;
        } else if (name.endsWith(".webp")) {
            return 18;
        } else if (name.endsWith(".bmp") || name.endsWith(".dib")) {
            return 19;
        } else if (name.endsWith(".heic") || name.endsWith(".heif")) {
            return 20;
        } else if (name.endsWith(".avif")) {
            return 21;
        }
        return -1;
    }
}
