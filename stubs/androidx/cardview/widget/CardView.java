// Stand-in for AndroidX CardView: a frame with a rounded, raised background.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike AndroidX CardView, draws no card background, and neither flag changes the padding.
 */
public class CardView extends FrameLayout {
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }
}
