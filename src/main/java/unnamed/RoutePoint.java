package unnamed;

/**
 * A point in the values of a chart's two axes.
 */
public final class RoutePoint {
    public final double x;
    public final double y;

    public RoutePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
