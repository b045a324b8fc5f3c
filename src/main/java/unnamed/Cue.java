/*
 * Holds one subtitle cue as an immutable set of placement and styling values. The nested Builder
 * makes text cues only. build fills every field a text cue has no use for with a fixed value or an
 * unset marker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One subtitle cue: its text or bitmap and where it is placed. -3.4028235E38f (unset) and
 * 0x80000000 (unset) mark the dimensions and types that were not given.
 */
public final class Cue {
    /**
     * This is -Float.MAX_VALUE, used for float fields with no value.
     */
    public static final float DIMEN_UNSET = -3.4028235E38f;
    /**
     * This is Integer.MIN_VALUE, used for int type fields with no value.
     */
    public static final int TYPE_UNSET = 0x80000000;

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float size;
    public final float bitmapHeight;
    /**
     * Tells whether windowColor applies.
     */
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;
    public final float shearDegrees;
    public final int zIndex;

    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
               float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
               float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor,
               int verticalType, float shearDegrees, int zIndex) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
        this.zIndex = zIndex;
    }

    /** Builds a text cue; lineInfo is the line position (null for the default line). */
    public static final class Builder {
        public CharSequence text;
        public Layout.Alignment textAlignment;
        public Float lineInfo;
        /**
         * Every placement field starts unset, so a cue built with no setters has no placement.
         */
        public int lineType = TYPE_UNSET;
        public int lineAnchor = TYPE_UNSET;
        public float position = DIMEN_UNSET;
        public int positionAnchor = TYPE_UNSET;
        public float size = DIMEN_UNSET;

        public Cue build() {
            float line = lineInfo == null ? DIMEN_UNSET : lineInfo;
            int type = lineInfo == null ? TYPE_UNSET : lineType;
            // The builder fixes the remaining fields: no multi-row alignment, no bitmap, unset
            // text size and bitmap height, no window colour (the colour defaults to opaque black),
            // unset vertical type, no shear, and z-index 0.
            return new Cue(text, textAlignment, null, null, line, type, lineAnchor, position, positionAnchor,
                    TYPE_UNSET, DIMEN_UNSET, size, DIMEN_UNSET, false, 0xFF000000, TYPE_UNSET, 0.0f, 0);
        }
    }
}
