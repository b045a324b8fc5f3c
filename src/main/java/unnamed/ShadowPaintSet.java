package unnamed;

import android.graphics.Paint;

/**
 * The paint and the three gradient colors a shadow is drawn with: the shadow color at its
 * strongest, half way and fully transparent.
 */
public final class ShadowPaintSet {
    /** Shared by every draw, which rewrites it before building its gradient. */
    public static final int[] colors = new int[3];
    public static final float[] STOP_RATIOS = {0.0f, 0.5f, 1.0f};

    public final Object paint;
    public int startColor;
    public int middleColor;
    public int endColor;

    public ShadowPaintSet(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        this.paint = p;
        setShadowColor(color);
    }

    public final void setShadowColor(int color) {
        int rgb = color & 0x00FFFFFF;
        this.startColor = (0x44 << 24) | rgb;
        this.middleColor = (0x14 << 24) | rgb;
        this.endColor = rgb;
        ((Paint) this.paint).setColor(this.startColor);
    }
}
