package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.FileInputStream;
import java.io.IOException;

/** Lengths of media files and of arcs on the earth. */
public final class FileCopier {
    /** A central angle in radians as metres on the earth's surface. */
    public static double toDouble(double centralAngle) {
        return centralAngle * 6371000.0;
    }

    /** The length of a media file in seconds, NaN when it cannot be read. */
    public static double getDurationSeconds(FileInputStream file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getFD());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? Double.NaN : Long.parseLong(ms) / 1000.0;
        } catch (RuntimeException | IOException e) {
            return Double.NaN;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
