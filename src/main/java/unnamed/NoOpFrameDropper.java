package unnamed;

import android.media.MediaFormat;

/** The FrameDropper used until one is set: it ignores every frame. */
public final class NoOpFrameDropper implements FrameDropper {
    @Override
    public void onFrameDisplayed(long presentationTimeUs, long releaseTimeNs, MediaFormat2 format, MediaFormat mediaFormat) {
    }
}
