package unnamed;

/**
 * A request for one camera source on a host; task is the work that carries it out.
 */
public final class SourceRequest {
    public final CameraHost host;
    public final SourceSpec spec;
    public String sourceId;
    public Object task;

    public SourceRequest(CameraHost host, SourceSpec spec) {
        this.host = host;
        this.spec = spec;
    }
}
