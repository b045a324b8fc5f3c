/*
 * Sets the owning FrameState's frameAvailable flag to true whenever the SurfaceTexture signals
 * that a new frame is ready.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final FrameState owner;
    public FrameAvailableListener(final FrameState frameState) {
        owner = frameState;
    }
    @Override
    public void onFrameAvailable(final SurfaceTexture texture) {
        owner.frameAvailable.set(true);
    }
}
