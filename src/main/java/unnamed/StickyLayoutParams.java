package unnamed;

import android.view.ViewGroup;

/** The layout params of a grid child; holder is the child's holder. */
public final class StickyLayoutParams extends ViewGroup.MarginLayoutParams {
    public ItemHolder holder;
    /** Set when the child's item changed. */
    public boolean dirty;

    public StickyLayoutParams(int width, int height) {
        super(width, height);
    }
}
