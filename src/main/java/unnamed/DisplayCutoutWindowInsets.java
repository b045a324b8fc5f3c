/*
 * Wraps platform WindowInsets to add display-cutout access and cutout consumption. A missing
 * cutout comes back as null, and consuming yields a new SavedStateData built from the consumed
 * insets. Equality compares both the insets and the consumed state.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends WindowInsetsImpl {
   public DisplayCutoutWindowInsets(SavedStateData consumed, WindowInsets insets) {
      super(consumed, insets);
   }

   @Override
   public SavedStateData consumeCutout() {
      return SavedStateData.fromWindowInsets(this.insets.consumeDisplayCutout(), null);
   }

   @Override
   public DisplayCutoutCompat getDisplayCutout() {
      DisplayCutout cutout = this.insets.getDisplayCutout();
      // Wraps a new compat object on each call.
      return cutout == null ? null : new DisplayCutoutCompat(cutout);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof DisplayCutoutWindowInsets)) {
         return false;
      } else {
         DisplayCutoutWindowInsets that = (DisplayCutoutWindowInsets)o;
         return Objects.equals(this.insets, that.insets) && Objects.equals(this.consumed, that.consumed);
      }
   }

   @Override
   public int hashCode() {
      // Hashing only the insets stays consistent with equals, because equal objects always share
      // equal insets.
      return this.insets.hashCode();
   }
}
