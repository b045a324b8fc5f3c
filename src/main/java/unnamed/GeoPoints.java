package unnamed;

public final class GeoPoints {
    /** Map coordinates (degrees times 6,000,000) as a point in radians. */
    public static GeoPoint fromCoordinates(double latitude, double longitude) {
        return new GeoPoint(Math.toRadians(latitude / 6000000.0d), Math.toRadians(longitude / 6000000.0d));
    }
}
