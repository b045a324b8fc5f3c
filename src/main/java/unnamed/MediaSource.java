package unnamed;

import java.io.IOException;

/**
 * The connection to one external camera as a CameraSession drives it: its state flags, stream
 * positions and the commands, which settle on the session's channel cache. Stand-in for the
 * camera hardware: no camera is reached, so probe, start and capture fail with an IOException,
 * while suspend, stop and shutdown succeed and leave it idle.
 */
public final class MediaSource {
    /** What the camera reports of itself; apiLevel stays 0 until a camera answers. */
    public static final class Info {
        public int apiLevel;
    }

    public final CameraApi session;
    public final String cameraId;
    public final Info info = new Info();
    public final SurfacePipeline pipeline = new SurfacePipeline();
    public SurfacePipeline binding;
    public long position;
    public long base;
    public long duration;
    public boolean opened;
    public boolean busy;
    public boolean starting;
    public boolean stalled;
    public boolean paused;
    public boolean buffering;
    public int status;
    public int pendingCount;

    public MediaSource(CameraApi session, String cameraId) {
        this.session = session;
        this.cameraId = cameraId;
    }

    private AsyncResult unreachable() {
        return this.session.channelCache.failed(new IOException("Camera " + this.cameraId + " not reachable"));
    }

    public final AsyncResult probe(boolean wake) {
        return unreachable();
    }

    public final AsyncResult start(boolean preview) {
        return unreachable();
    }

    public final AsyncResult capture(Event2 event, EventData data) {
        return unreachable();
    }

    public final AsyncResult suspend(boolean wake, boolean keepOpen) {
        this.opened = keepOpen && this.opened;
        this.status = 0;
        return this.session.channelCache.just(Boolean.TRUE);
    }

    public final AsyncResult stop(boolean wake) {
        this.pipeline.stop();
        return this.session.channelCache.just(Boolean.TRUE);
    }

    public final void shutdown() {
        this.pipeline.stop();
        this.opened = false;
        this.busy = false;
        this.starting = false;
        this.status = 0;
        this.pendingCount = 0;
    }
}
