package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.LinkedList;

/**
 * The live camera preview's decoder side: the stream buffers waiting to be decoded, the surface
 * the frames go to, and what the decoder thread knows of the current frame. A change of frame
 * size is reported to the preview on the main thread.
 */
public final class ChannelSource {
    public final AppContainer app;
    /** The preview told of a new frame size. */
    public final PreviewRenderer surfaceListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Buffers waiting to be decoded, oldest first; lock it to touch it. */
    public final LinkedList<ReusableBuffer> pending = new LinkedList<>();
    public Surface surface;
    public DecoderThread decoderThread;
    public boolean running;
    /** The buffer being fed: its codec type, presentation time, size and whether it is a key frame. */
    public int codecType;
    public long presentationTime = -1L;
    public int width;
    public int height;
    public boolean keyFrame;
    /** The last fed frame's time and size, and whether the size has just changed. */
    public long lastPts = -1L;
    public int lastWidth;
    public int lastHeight;
    public boolean sizeChanged;
    /** The output clock in microseconds; -1 until the first frame. */
    public long timeline = -1L;
    public int jitterCount;

    public ChannelSource(AppContainer app, PreviewRenderer surfaceListener) {
        this.app = app;
        this.surfaceListener = surfaceListener;
    }
}
