package unnamed;

/** A camera's video stream into a surface: stop halts the stream, release frees it for good. */
public final class SurfacePipeline {
    public boolean running;
    public boolean released;

    public final void stop() {
        this.running = false;
    }

    public final void release() {
        stop();
        this.released = true;
    }
}
