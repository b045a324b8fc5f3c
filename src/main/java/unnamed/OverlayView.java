/*
 * Contract for a drawable cell. It takes geometry through bounds, position, scale and dimensions;
 * text and subtext, each with its own typeface; style, colours and alignment; an optional aligned
 * bitmap; click settings with a ResultCallback3 listener; and an arbitrary payload object that
 * getPayload reads back, alongside invalidate.
 */
package unnamed;

public interface OverlayView {
    void setBounds(float xa, float ya, float xb, float yb);
    void setPosition(float x, float y);
    void setStyle(boolean isUnderlined, boolean b, boolean isItalic, int color, float textHeight, float f, float f2);
    void setBackgroundColor(int color);
    /** The colour behind the cell's text. */
    void setCellBackground(int color);
    void setScale(float scaleX, float scaleY);
    void setDimensions(int width, int height);
    Object getPayload();
    void invalidate();
    void setAlign(TextAlignment align);
    void setBitmap(Bitmap2 bmp);
    void setBitmapAlign(BitmapAlignment align);
    void setClickListener(ResultCallback3 listener);
    void setClickable(boolean clickable);
    void setFgColor(int color);
    void setPayload(Object payload);
    void setSubtext(String value);
    void setSubtextTypeface(Typeface2 typeface);
    void setText(String value);
    void setTextTypeface(Typeface2 typeface);
    
    }
