package unnamed;

import android.text.Layout;

/**
 * The settings of one WebVTT cue as they are parsed (line, position, size, alignment) and its
 * text; build turns them into a cue builder.
 */
public final class WebvttCueInfoBuilder {
    public CharSequence text;
    public Float line;
    /** 0 a fraction of the height, 1 a line number. */
    public int lineType = 1;
    public int lineAnchor = Cue.TYPE_UNSET;
    public float position = Cue.DIMEN_UNSET;
    public int positionAnchor = Cue.TYPE_UNSET;
    public float size = 1.0f;
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;

    public Cue.Builder build() {
        Cue.Builder builder = new Cue.Builder();
        builder.text = text;
        builder.textAlignment = textAlignment;
        builder.lineInfo = line;
        builder.lineType = lineType;
        builder.lineAnchor = lineAnchor;
        builder.position = position;
        builder.positionAnchor = positionAnchor;
        builder.size = size;
        return builder;
    }
}
