/*
 * Draws text labels as speech-bubble bitmaps and caches them by text, color and alpha. The
 * constructor sets up one text paint and one outline paint. renderBubble reuses both paints,
 * changing only the outline's color and alpha on each call, so every call shares that paint state.
 * A label without text gets an icon from the theme instead.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public final class BubbleLabelRenderer {
    public final ThemeResources context;
    public final float scale;
    public final Cache2 textPaint;
    public final Cache2 outlinePaint;
    public final PoolEntryHandler cache;

    public BubbleLabelRenderer(ThemeResources context, int cacheBudgetFactor, float scale) {
        this.context = context;
        this.scale = scale;
        Cache2 text = PaintFactory.create(context.preferences);
        text.setColor(context.styleSet.getColor(701));
        text.setup();
        text.setTextSize(scale * 15.0f);
        this.textPaint = text;
        Cache2 outline = PaintFactory.create(context.preferences);
        outline.setStyle(1);
        outline.setup();
        this.outlinePaint = outline;
        // The budget is round(50·scale·24·scale)·cacheBudgetFactor·4; at scale 2 and factor 10
        // that is 4800·10·4 = 192000.
        this.cache = new PoolEntryHandler(Math.round(50.0f * scale * 24.0f * scale) * cacheBudgetFactor * 4, 2);
    }

    public final Bitmap2 renderBubble(MapTextLabel label) {
        // label.zIndex picks the icon, and nothing is drawn or cached on this path.
        if (label.text == null) {
            return this.context.loadIcon(label.zIndex);
        }
        int color = label.color;
        // The key holds only the inputs that change the bitmap, so two labels that differ in
        // nothing else share one bitmap.
        String key = label.text + ":" + color + ":" + label.maxAlpha;
        Bitmap2 cached = (Bitmap2) this.cache.get(key);
        if (cached != null) {
            return cached;
        }
        float padX = this.scale * 4.0f;
        float padY = this.scale * 3.0f;
        float tailHeight = this.scale * 12.0f;

        Cache2 outline = this.outlinePaint;
        outline.setColor(color);
        outline.setAlpha(label.maxAlpha);

        Cache2 textPaint = this.textPaint;
        TextMetrics fm = textPaint.getFontMetrics();
        float textWidth = textPaint.paint.measureText(label.text);
        float textHeight = fm.bottom - fm.top;

        // For text 60 px wide at scale 2, padX is 8 and the width is 76.
        float width = textWidth + (padX * 2.0f);
        float height = textHeight + (padY * 2.0f);

        // The extra tailHeight below the box leaves room for the tail, whose tip is drawn below
        // height.
        AspectSize icon = SubtitleDecoderFactory.createBlankBitmap(
                width - 0.0f, (height - 0.0f) + tailHeight);

        TypedHolder canvas = SubtitleDecoderFactory.createCanvasFor(icon);
        // speech-bubble outline: a box with a small tail pointing down from the middle
        Path path = new Path();
        new RectF();
        path.moveTo(0.0f, 0.0f);
        path.lineTo(0.0f, height);
        float tailX = (0.0f + width) * 0.5f;
        path.lineTo(tailX - tailHeight / 2.0f, height);
        // The tail tip sits tailHeight below the box's bottom edge at its horizontal center, on a
        // base tailHeight wide.
        path.lineTo(tailX, tailHeight + height);
        path.lineTo(tailX + tailHeight / 2.0f, height);
        path.lineTo(width, height);
        path.lineTo(width, 0.0f);
        path.close();
        ((Canvas) canvas.tertiary).drawPath(path, outline.paint);
        // fm.top is negative, so a baseline of padY - fm.top puts the top of the text at padY.
        canvas.drawTextString(label.text, padX, padY - fm.top, textPaint);

        this.cache.put(key, icon);

        return icon;
    }
}
