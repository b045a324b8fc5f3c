/*
 * Converts coordinates between plain and offset form inside the region tested by
 * Assertions.isInsideRegion, and leaves points outside it unchanged. Inputs are in a fixed-point
 * unit that is divided by 6000000 before the region test and the offset functions, and results are
 * multiplied back afterwards. The region answer is cached for the last grid cell, and only
 * isInChina is synchronized, which guards that cache.
 */
package unnamed;

public final class CoordinateOffset implements CoordinateTransform {
   public boolean cached = false;
   public long cachedLatitudeCell;
   public long cachedLongitudeCell;
   public boolean cachedResult = false;

   // The region check is cached per grid cell of 300000 units.
   public final synchronized boolean isInChina(double latitude, double longitude) {
      long latitudeCell = (long)Math.floor(latitude / 300000.0);
      long longitudeCell = (long)Math.floor(longitude / 300000.0);
      // A hit needs the same cell on both axes: latitudes 180000000 and 180299999 both floor to
      // cell 600, so the second reuses the first answer even if the region edge crosses that cell.
      if (this.cached && latitudeCell == this.cachedLatitudeCell && longitudeCell == this.cachedLongitudeCell) {
         return this.cachedResult;
      } else {
         boolean result = Assertions.isInsideRegion(latitude / 6000000.0, longitude / 6000000.0);
         this.cached = true;
         this.cachedLatitudeCell = latitudeCell;
         this.cachedLongitudeCell = longitudeCell;
         this.cachedResult = result;
         return result;
      }
   }

   @Override
   public final GeoPoint inverseTransform(double latitude, double longitude) {
      if (this.isInChina(latitude, longitude)) {
         double shiftedLatitude = latitude / 6000000.0;
         double shiftedLongitude = longitude / 6000000.0;
         int iteration = 0;
         double originalLatitude = shiftedLatitude;
         double originalLongitude = shiftedLongitude;

         // Undo the offset by fixed-point iteration.
         while (iteration < 2) {
            double latitudeOffset = Assertions.offsetLatitude(originalLatitude, originalLongitude) - originalLatitude;
            double longitudeOffset = Assertions.offsetLongitude(originalLatitude, originalLongitude) - originalLongitude;
            ++iteration;
            // Each round sets the guess to the shifted point minus the offset measured at the
            // guess; if offsetting added a constant d, the first round already returns shifted -
            // d.
            originalLongitude = shiftedLongitude - longitudeOffset;
            originalLatitude = shiftedLatitude - latitudeOffset;
         }

         return new GeoPoint(originalLatitude * 6000000.0, originalLongitude * 6000000.0);
      } else {
         return new GeoPoint(latitude, longitude);
      }
   }

   @Override
   public final double transformLatitude(double latitude, double longitude) {
      return this.isInChina(latitude, longitude) ? Assertions.offsetLatitude(latitude / 6000000.0, longitude / 6000000.0) * 6000000.0 : latitude;
   }

   @Override
   public final double transformLongitude(double latitude, double longitude) {
      return this.isInChina(latitude, longitude) ? Assertions.offsetLongitude(latitude / 6000000.0, longitude / 6000000.0) * 6000000.0 : longitude;
   }
}
