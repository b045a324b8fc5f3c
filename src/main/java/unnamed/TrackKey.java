/*
 * A mutable record of track display and product fields. For equals and hashCode, its identity is
 * only name, location and index, so other fields may change without affecting lookups in
 * hash-based maps.
 */
package unnamed;

public final class TrackKey {
   public boolean enabled;
   public int height;
   public int index;
   public String location;
   public String name;
   public int width;
   public int x;
   public int y;
   /**
    * Defaults to Long.MAX_VALUE rather than 0.
    */
   public long duration = Long.MAX_VALUE;
   public String sku;
   public int count;
   public long timestamp;
   public String uuid;

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (other == this) {
         equal = true;
      } else if (other != null && other.getClass() == TrackKey.class) {
         TrackKey key = (TrackKey)other;
         if (StringUtil.areEqual(this.name, key.name) && StringUtil.areEqual(this.location, key.location) && this.index == key.index) {
            equal = true;
         } else {
            equal = false;
         }
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Hashes the same three fields that equals compares, so equal keys always hash alike.
      return HashUtil.finishHash(this.index ^ HashUtil.combineHash(HashUtil.hashOf(this.name), this.location));
   }
}
