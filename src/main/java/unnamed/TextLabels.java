package unnamed;

import java.util.ArrayList;

/**
 * Lines of text drawn one under the other, each placed across the bounds by the alignment
 * (Gravity values: 3 left, 5 right, anything else centred), the block placed down the bounds by
 * the gravity's y.
 */
public final class TextLabels extends BaseLayer {
    public final ArrayList entries = new ArrayList();
    public final Cache2 painter;
    public final FontMetrics gravity;
    public final boolean fitWidth;
    public float textSize;
    public float lineHeight;
    public int alignment;

    public TextLabels(ThemeResources theme, float spacing, ArrayList items, FontMetrics gravity, boolean fitWidth) {
        this(theme, spacing, theme.getDimension(14), gravity, fitWidth);
        for (Object item : items) {
            entries.add(item instanceof TextLabelEntry ? item : new TextLabelEntry(String.valueOf(item)));
        }
    }

    public TextLabels(ThemeResources theme, float spacing, float textSize, FontMetrics gravity, boolean fitWidth) {
        super(theme);
        this.textSize = textSize;
        this.gravity = gravity;
        this.fitWidth = fitWidth;
        this.painter = PaintFactory.create(theme.preferences);
    }

    /** Takes a text colour from an appearance given as an Integer; other values change nothing. */
    public void applyAppearance(Object appearance) {
        if (appearance instanceof Integer) {
            painter.setColor((Integer) appearance);
        }
    }

    /** Applies the text size and measures the line height. */
    public void refresh() {
        painter.setTextSize(textSize * theme.scale);
        painter.apply();
        FontMetrics metrics = painter.getMetrics();
        lineHeight = metrics.descent - metrics.ascent;
        invalidate();
    }

    @Override
    public void layout(CropRect rect) {
        super.layout(rect);
        if (fitWidth && bounds != null) {
            float widest = 0.0f;
            for (Object entry : entries) {
                widest = Math.max(widest, painter.paint.measureText(((TextLabelEntry) entry).text));
            }
            if (widest > bounds.width() && widest > 0.0f) {
                painter.setTextSize(painter.paint.getTextSize() * bounds.width() / widest);
                FontMetrics metrics = painter.getMetrics();
                lineHeight = metrics.descent - metrics.ascent;
            }
        }
    }

    @Override
    public void draw(TypedHolder canvas) {
        if (bounds == null) {
            return;
        }
        FontMetrics metrics = painter.getMetrics();
        float y = bounds.top + (bounds.height() - entries.size() * lineHeight) * gravity.y - metrics.ascent;
        for (Object entry : entries) {
            String text = ((TextLabelEntry) entry).text;
            float width = painter.paint.measureText(text);
            float x = alignment == 3 ? bounds.left : alignment == 5 ? bounds.right - width : bounds.centerX() - width / 2.0f;
            canvas.drawTextString(text, x, y, painter);
            y += lineHeight;
        }
    }
}
