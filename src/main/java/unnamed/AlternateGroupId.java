/*
 * Immutable metadata entry wrapping one integer id; two instances are equal exactly when their ids
 * match, the id doubles as hash code, and toString prefixes it with a label.
 */
package unnamed;

public final class AlternateGroupId implements MetadataItem {
   public final int id;

   public AlternateGroupId(int id) {
      this.id = id;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof AlternateGroupId)) {
         return false;
      } else {
         AlternateGroupId other = (AlternateGroupId)o;
         return this.id == other.id;
      }
   }

   @Override
   public final int hashCode() {
      return this.id;
   }

   @Override
   public final String toString() {
      return "Mp4AlternateGroup: " + this.id;
   }
}
