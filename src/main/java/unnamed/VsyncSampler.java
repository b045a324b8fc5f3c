package unnamed;

/** Samples the display's vsync: the time of the last one and the time between two. */
public abstract class VsyncSampler {
    public volatile long lastVsyncTimeNs = -9223372036854775807L;
    public volatile long vsyncDurationNs = -9223372036854775807L;

    public abstract void start();

    public abstract void unregister();
}
