package unnamed;

/**
 * The {@link Projection} of the map's tile source, as the map presenters call it.
 */
public interface TileSource extends Projection {
    default double projectX(double latitude, double longitude) {
        return transformLatitude(latitude, longitude);
    }

    default double projectY(double latitude, double longitude) {
        return transformLongitude(latitude, longitude);
    }
}
