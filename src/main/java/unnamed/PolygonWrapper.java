package unnamed;

/** The maps service's polygon behind an overlay item. */
public final class PolygonWrapper {
    public final PolygonDelegate remote;

    public PolygonWrapper(PolygonDelegate remote) {
        this.remote = remote;
    }
}
