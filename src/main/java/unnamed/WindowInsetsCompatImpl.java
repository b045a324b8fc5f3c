/*
 * Window insets wrapper that converts the platform's system gesture, mandatory system gesture and
 * tappable element insets to InsetsCompat on first request and caches each result in its own
 * field. inset delegates to the platform insets and wraps the result again, and stable insets are
 * ignored.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl extends DisplayCutoutWindowInsets {
   public InsetsCompat mandatorySystemGestureInsetsCache = null;
   public InsetsCompat systemGestureInsetsCache = null;
   public InsetsCompat tappableElementInsetsCache = null;

   public WindowInsetsCompatImpl(SavedStateData windowInsetsCompat, WindowInsets windowInsets) {
      super(windowInsetsCompat, windowInsets);
   }

    @Override
    public InsetsCompat getMandatorySystemGestureInsets() {
        // Null means the value has not been computed yet; the conversion runs once, and later
        // calls return the same object.
        if (mandatorySystemGestureInsetsCache == null) {
            mandatorySystemGestureInsetsCache = InsetsCompat.of(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsetsCache;
    }

   @Override
   public InsetsCompat getSystemGestureInsets() {
      if (this.systemGestureInsetsCache == null) {
         this.systemGestureInsetsCache = InsetsCompat.of(this.platformInsets.getSystemGestureInsets());
      }

      return this.systemGestureInsetsCache;
   }

   @Override
   public InsetsCompat getTappableElementInsets() {
      if (this.tappableElementInsetsCache == null) {
         this.tappableElementInsetsCache = InsetsCompat.of(this.platformInsets.getTappableElementInsets());
      }

      return this.tappableElementInsetsCache;
   }

   @Override
   public SavedStateData inset(int left, int top, int right, int bottom) {
      return SavedStateData.fromWindowInsets(this.platformInsets.inset(left, top, right, bottom), null);
   }

   @Override
   public void setStableInsets(InsetsCompat stableInsets) {
   }
}
