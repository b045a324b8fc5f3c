// Stand-in for Material Components' ChipDrawable: draws nothing, and holds the chip's text.
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ChipDrawable extends Drawable implements TextOwner {
    /** Whether the chip shows text from this drawable rather than its own. */
    public boolean textEnabled;
    public CharSequence text;

    /** Lays the drawable out again after its text measurements changed. */
    public void refreshState() {
        onBoundsChange(getBounds());
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
