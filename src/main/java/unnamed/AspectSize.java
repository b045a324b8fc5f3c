package unnamed;

import android.graphics.Bitmap;

/**
 * A decoded bitmap with its size as floats, for aspect ratios and drawing.
 */
public final class AspectSize implements Bitmap2 {
    public final Bitmap bitmap;

    public AspectSize(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getWidth() {
        return bitmap.getWidth();
    }

    public float getHeight() {
        return bitmap.getHeight();
    }

    /** Whether there is a bitmap that has not been recycled. */
    public boolean isValid() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public boolean isAvailable() {
        return isValid();
    }
}
