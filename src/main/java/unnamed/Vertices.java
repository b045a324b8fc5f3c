package unnamed;

/**
 * The values of one channel along a route, one per point.
 */
public final class Vertices {
    public final double[] values;

    public Vertices(double[] values) {
        this.values = values;
    }
}
