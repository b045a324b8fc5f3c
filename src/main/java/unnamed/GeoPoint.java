package unnamed;

public final class GeoPoint {
   public final double latitude;
   public final double longitude;

   public GeoPoint(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }

   public static boolean areFinite(double latitude, double longitude) {
      return TimeUtil.isFinite(latitude) && TimeUtil.isFinite(longitude);
   }

   /**
    * Bounds are inclusive, and the longitude limit is twice the latitude limit. NaN fails every
    * comparison, so it counts as out of range.
    */
   public static boolean inRange(double latitude, double longitude) {
      return latitude >= -5.4E8D && latitude <= 5.4E8D && longitude >= -1.08E9D && longitude <= 1.08E9D;
   }

   public static GeoPoint2 fromCoordinates(double latitude, double longitude) {
      return new GeoPoint2(TimeUtil.convertCoordinate(latitude), TimeUtil.convertCoordinate(longitude));
   }
}
