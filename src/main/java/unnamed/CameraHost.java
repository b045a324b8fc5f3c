package unnamed;

/**
 * The camera connection that source requests run on; runner is its executor.
 */
public final class CameraHost {
    public final ChannelCache runner;

    public CameraHost(ChannelCache runner) {
        this.runner = runner;
    }
}
