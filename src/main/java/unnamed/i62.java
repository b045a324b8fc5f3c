package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a rounded rectangle of radius a in the background colour. e is the
 * elevation padding; with f set the rectangle is inset by it (1.5 times vertically), and with g
 * set also by the part of the radius that the corner cut leaves.
 */
public final class i62 extends Drawable {
    public float a;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();
    public float e;
    public boolean f;
    public boolean g = true;
    public ColorStateList background;

    public i62(ColorStateList background, float radius) {
        this.a = radius;
        this.background = background == null ? ColorStateList.valueOf(0) : background;
        paint.setColor(this.background.getColorForState(getState(), this.background.getDefaultColor()));
    }

    /** Recomputes the drawn rectangle from bounds, or from the current bounds when null. */
    public void b(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsI.set(bounds);
        if (f) {
            double cut = g ? (1.0 - ShadowConstants.shadowMultiplier) * a : 0.0;
            boundsI.inset((int) Math.ceil(e + cut), (int) Math.ceil(e * 1.5f + cut));
        }
        boundsF.set(boundsI);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, a, a, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        b(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, a);
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = background.getColorForState(state, background.getDefaultColor());
        boolean changed = color != paint.getColor();
        if (changed) {
            paint.setColor(color);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
