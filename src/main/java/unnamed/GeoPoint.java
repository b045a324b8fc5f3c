/*
 * Immutable latitude and longitude pair with helpers that check finiteness and fixed bounds, and
 * that convert coordinates through TimeUtil.convertCoordinate. Distance work is done by GeoPoint2.
 */
package unnamed;

public final class GeoPoint {
   public final double latitude;
   public final double longitude;

   public GeoPoint(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }

   /** The central angle in radians to another point; both hold radians. */
   public double distanceTo(GeoPoint other) {
      return new GeoPoint2(latitude, longitude).distanceTo(new GeoPoint2(other.latitude, other.longitude));
   }

   public static boolean areFinite(double latitude, double longitude) {
      return TimeUtil.isFinite(latitude) && TimeUtil.isFinite(longitude);
   }

   public static boolean inRange(double latitude, double longitude) {
      // Bounds are inclusive, and the longitude range is twice as wide as the latitude range.
      return latitude >= -5.4E8D && latitude <= 5.4E8D && longitude >= -1.08E9D && longitude <= 1.08E9D;
   }

   public static GeoPoint fromCoordinates(double latitude, double longitude) {
      return new GeoPoint(TimeUtil.convertCoordinate(latitude), TimeUtil.convertCoordinate(longitude));
   }
}
