package unnamed;

import android.text.Layout;

/**
 * Collects the text of a caption and its placement: top is the line, padding the line type,
 * gravity the line anchor, left the position, size the width, spacing the text size, align the
 * text size type and color the vertical type.
 */
public final class CaptionBuilder {
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public float top = -3.4028235E38f;
    public int padding = Integer.MIN_VALUE;
    public int gravity = Integer.MIN_VALUE;
    public float left = -3.4028235E38f;
    public float size = -3.4028235E38f;
    public float spacing = -3.4028235E38f;
    public int align = Integer.MIN_VALUE;
    public int color = Integer.MIN_VALUE;

    public final Cue build() {
        return new Cue(text, textAlignment, null, null, top, padding, gravity, left, 0, align, spacing, size,
                -3.4028235E38f, false, -16777216, color, 0.0f, 0);
    }
}
