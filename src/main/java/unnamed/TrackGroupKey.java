/*
 * Serves as a value key for a track group together with per-track indices, selected flags and an
 * adaptive flag. The constructor requires both arrays to match the group's length and copies them,
 * so later changes by the caller do not alter equality or the hash. equals and hashCode use the
 * same four fields.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroupKey {
   public final SelectionBounds trackGroup;
   public final boolean adaptive;
   public final int[] indices;
   public final int length;
   public final boolean[] selected;

   static {
      Keys.fieldKey(0);
      Keys.fieldKey(1);
      Keys.fieldKey(3);
      Keys.fieldKey(4);
   }

   public TrackGroupKey(SelectionBounds trackGroup, boolean adaptive, int[] indices, boolean[] selected) {
      int length = trackGroup.length;
      this.length = length;
      boolean matching = false;
      if (length == indices.length && length == selected.length) {
         matching = true;
      }

      Assertions.checkArgument(matching);
      this.trackGroup = trackGroup;
      boolean isAdaptive;
      // The key is adaptive only when adaptive is requested and the group has more than one track;
      // a one-track group passed adaptive true stores false.
      if (adaptive && length > 1) {
         isAdaptive = true;
      } else {
         isAdaptive = false;
      }

      this.adaptive = isAdaptive;
      this.indices = (int[])indices.clone();
      this.selected = (boolean[])selected.clone();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && TrackGroupKey.class == other.getClass()) {
         TrackGroupKey key = (TrackGroupKey)other;
         return this.adaptive == key.adaptive && this.trackGroup.equals(key.trackGroup) && Arrays.equals(this.indices, key.indices) && Arrays.equals(this.selected, key.selected);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return ((this.trackGroup.hashCode() * 31 + (this.adaptive ? 1 : 0)) * 31 + Arrays.hashCode(this.indices)) * 31 + Arrays.hashCode(this.selected);
   }
}
