package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The layout params of a list child: its holder, and the insets its decorations add around it
 * (insetsDirty when they must be worked out again).
 */
public class ViewLayoutParams extends ViewGroup.MarginLayoutParams {
    public ViewHolder holder;
    public final Rect insets = new Rect();
    public boolean insetsDirty = true;

    public ViewLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewLayoutParams(int width, int height) {
        super(width, height);
    }

    public ViewLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ViewLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
