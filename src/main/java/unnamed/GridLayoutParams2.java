/*
 * Layout params carrying a slot index and spacing. Only the width-and-height constructor sets
 * slotIndex to -1; the others leave both fields at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams2 extends ViewLayoutParams {
    public int slotIndex;
    public int spacing;

    public GridLayoutParams2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayoutParams2(int width, int height) {
        super(width, height);
        slotIndex = -1;
        spacing = 0;
    }

    public GridLayoutParams2(ViewGroup.LayoutParams source) {
        super(source);
    }

    public GridLayoutParams2(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
