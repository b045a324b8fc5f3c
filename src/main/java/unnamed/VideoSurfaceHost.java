package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** Owns a video output surface and its texture; the players in listeners render to it until EventRunnable kind 9 releases both. */
public final class VideoSurfaceHost {
    public final CopyOnWriteArrayList<Session2> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
