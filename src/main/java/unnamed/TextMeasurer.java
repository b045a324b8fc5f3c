/*
 * Measures a string's width with an anti-aliased TextPaint. The width is cached until dirty is set
 * again. The owner is held through a weak reference.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextMeasurer {
   public final TextPaint paint = new TextPaint(1);
   public final FontCallbackAdapter callback = new FontCallbackAdapter(this, 1);
   public boolean dirty = true;
   public float measuredWidth;
   public WeakReference<TextOwner> ownerRef;
   public LayoutCache cachedLayout;

   public TextMeasurer(TextOwner owner) {
      this.ownerRef = new WeakReference(null);
      this.ownerRef = new WeakReference(owner);
   }

   public final float measureText(String key) {
      // While clean, the cached width is returned whatever key is passed, so dirty must be set
      // whenever the text or the paint changes.
      if (!this.dirty) {
         return this.measuredWidth;
      } else {
         Paint paint = this.paint;
         // A null key measures as 0.
         float width = key == null ? 0.0F : paint.measureText((CharSequence) key, 0, key.length());
         this.measuredWidth = width;
         if (key != null) {
            Math.abs(paint.getFontMetrics().ascent);
         }

         this.dirty = false;
         return this.measuredWidth;
      }
   }
}
