package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holds the flag a FrameAvailableListener sets when its SurfaceTexture has a new frame. */
public final class FrameState {
    public final AtomicBoolean frameAvailable = new AtomicBoolean();
}
