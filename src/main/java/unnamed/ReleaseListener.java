package unnamed;

/**
 * Told when the video sink released its first frame, dropped a frame, changed the size of its
 * frames, or was released.
 */
public interface ReleaseListener {
    ReleaseListener NO_OP = new ReleaseListener() {
        @Override
        public void onReleaseStart() {
        }

        @Override
        public void onReleaseEnd() {
        }

        @Override
        public void onRelease(VideoSize size) {
        }

        @Override
        public void release() {
        }
    };

    void onReleaseStart();

    void onReleaseEnd();

    void onRelease(VideoSize size);

    void release();
}
