package unnamed;

/** A ReleaseListener that is also told, for each frame, how early it is. */
public interface FrameListener extends ReleaseListener {
    void onFrameQueued(long presentationTimeUs, long earlyUs);
}
