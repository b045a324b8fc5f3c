/*
 * Wraps a Cue built from styled text, alignment, line and margin values, plus a shadow flag and
 * color.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class StyledTextLayout
{
    public final int indent;
    public final Cue layout;
    /**
     * One SortComparator made with argument 2, held statically for all users.
     */
    public static final SortComparator sharedInstance = new SortComparator(2);

    public StyledTextLayout(SpannableStringBuilder s, Layout.Alignment alignment, float line, int marginStart, float indent, 
            int lines, boolean shadow, int color, int marginEnd)
    {
        // without a shadow the color falls back to opaque black
        color = shadow ? color : -16777216;
        // Integer.MIN_VALUE and -3.4028235E38F fill the Cue slots that this constructor takes no
        // input for.
        layout = new Cue(s, alignment, null, null, line, 0, marginStart, indent, lines, 
                           Integer.MIN_VALUE, -3.4028235E38F, -3.4028235E38F, -3.4028235E38F, shadow, color, Integer.MIN_VALUE, 0.0F, 0);
        // The field named indent holds marginEnd; the float indent parameter went into the Cue.
        this.indent = marginEnd;
    }
}
