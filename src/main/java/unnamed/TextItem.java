/*
 * Stores the text settings that an OverlayView caller pushes, so they can be read back later from
 * its public fields; getPayload returns the stored payload. Most setters copy their argument
 * straight into a field, and repeated calls simply overwrite it. The fields below note where a
 * setter stores something other than its own argument.
 */
package unnamed;

/**
 * Keeps text, subtext, colour, alignment, typefaces and payload. Position, size, style, bitmap,
 * cell background, click and invalidate calls are accepted and have no effect.
 */
public final class TextItem implements OverlayView {
    public String subtext;
    public Typeface2 subtextTypeface;
    public Typeface2 textTypeface;
    public TextAlignment align;
    public ItemPayload payload;
    public String text;
    public int fgColor;
    /**
     * Written only by setBackgroundColor, which stores its colour argument here.
     */
    public int priority;
    /**
     * Set to true by setDimensions when numLines is positive; a later call with zero or a negative
     * count clears it again. numColumns is ignored.
     */
    public boolean expanded;

    @Override
    public final void setPayload(Object payload) {
        // The cast throws ClassCastException for a non-null argument that is not an ItemPayload;
        // null is stored as null.
        this.payload = (ItemPayload) payload;
    }

    @Override
    public final Object getPayload() {
        return payload;
    }

    @Override
    public final void setText(String text) {
        this.text = text;
    }

    @Override
    public final void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    @Override
    public final void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    @Override
    public final void setAlign(TextAlignment align) {
        this.align = align;
    }

    @Override
    public final void setBackgroundColor(int backgroundColor) {
        this.priority = backgroundColor;
    }

    @Override
    public final void setCellBackground(int color) {}

    @Override
    public final void setDimensions(int numColumns, int numLines) {
        this.expanded = numLines > 0;
    }

    @Override
    public final void setTextTypeface(Typeface2 typeface) {
        this.textTypeface = typeface;
    }

    @Override
    public final void setSubtextTypeface(Typeface2 typeface) {
        this.subtextTypeface = typeface;
    }

    @Override
    public final void setClickable(boolean clickable) {}

    @Override
    public final void setBounds(float x, float y, float width, float height) {}

    @Override
    public final void setPosition(float x, float y) {}

    @Override
    public final void setScale(float x, float y) {}

    @Override
    public final void setStyle(boolean bold, boolean shadow, boolean condenseVertical, int typefaceStyle, float shadowRadius, float shadowDx, float shadowDy) {}

    @Override
    public final void setBitmap(Bitmap2 b) {}

    @Override
    public final void setBitmapAlign(BitmapAlignment align) {}

    @Override
    public final void invalidate() {}

    @Override
    public final void setClickListener(ResultCallback3 callback) {}
}
