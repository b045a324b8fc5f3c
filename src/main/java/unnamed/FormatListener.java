package unnamed;

import android.media.MediaFormat;

/** Told the format of each video frame as it is about to be shown. */
public interface FormatListener {
    void onFormat(long presentationTimeUs, long releaseTimeNs, MediaFormat2 format, MediaFormat mediaFormat);
}
