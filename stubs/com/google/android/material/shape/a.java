// Stand-in for Material Components' MaterialShapeDrawable (obfuscated name a): fills its bounds with the shape's corners.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class a extends Drawable {
    /** The state: the shape model and the interpolation of its corners. */
    public final unnamed.ShapeDrawableState k;
    /** Corner radii as animated, top-left, top-right, bottom-right, bottom-left; null when not animated. */
    public float[] K;
    public unnamed.SwitchingDelegate M;
    public unnamed.CornerCalculator B;
    /** Set when the path and the shadow must be rebuilt. */
    public boolean o;
    public boolean p;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public a(unnamed.ShapeAppearanceModel model) {
        this.k = new unnamed.ShapeDrawableState(model);
    }

    /** The bounds as floats. */
    public RectF f() {
        bounds.set(getBounds());
        return bounds;
    }

    private float radius() {
        if (K != null) {
            return K[0];
        }
        return k.a.topLeftCorner.getCornerSize(f());
    }

    @Override
    public void draw(Canvas canvas) {
        float r = radius();
        canvas.drawRoundRect(f(), r, r, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        Rect r = getBounds();
        outline.setRoundRect(r, radius());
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
        return PixelFormat.TRANSLUCENT;
    }
}
