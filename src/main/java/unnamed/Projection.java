package unnamed;

/**
 * Moves a map position (latitude or x first, longitude or y second) into the coordinates that the
 * map's tiles use. adjustX/adjustY and projectLatitude/projectLongitude name the same
 * transformation, as their callers do.
 */
public interface Projection {
    double transformLatitude(double latitude, double longitude);

    double transformLongitude(double latitude, double longitude);

    default double projectLatitude(double latitude, double longitude) {
        return transformLatitude(latitude, longitude);
    }

    default double projectLongitude(double latitude, double longitude) {
        return transformLongitude(latitude, longitude);
    }

    default double adjustX(double x, double y) {
        return transformLatitude(x, y);
    }

    default double adjustY(double x, double y) {
        return transformLongitude(x, y);
    }
}
