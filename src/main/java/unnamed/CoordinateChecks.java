package unnamed;

/** A position in degrees scaled by 6e6, as recorders write it, and checks on coordinates. */
public final class CoordinateChecks {
    public final double latitude;
    public final double longitude;

    public CoordinateChecks(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The point in radians of a position scaled by 6e6. */
    public static GeoPoint2 toPoint(double latitude, double longitude) {
        return new GeoPoint2(Math.toRadians(latitude / 6e6), Math.toRadians(longitude / 6e6));
    }

    public static boolean areFinite(double latitude, double longitude) {
        return NumberUtil.areValid(latitude, longitude);
    }
}
