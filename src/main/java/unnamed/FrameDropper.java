package unnamed;

import android.media.MediaFormat;

/** Told of each video frame just before it is shown. */
public interface FrameDropper {
    void onFrameDisplayed(long presentationTimeUs, long releaseTimeNs, MediaFormat2 format, MediaFormat mediaFormat);
}
