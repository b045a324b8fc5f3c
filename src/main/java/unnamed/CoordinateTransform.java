package unnamed;

/** A {@link Projection} that can also map a transformed position back. */
public interface CoordinateTransform extends Projection {
    GeoPoint inverseTransform(double latitude, double longitude);
}
