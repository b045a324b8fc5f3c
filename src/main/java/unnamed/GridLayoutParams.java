/*
 * Margin layout parameters that also carry a row and column for a grid container. row starts at
 * zero in every constructor. Only the copy constructor takes column from its source; the others
 * leave it at zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams extends ViewGroup.MarginLayoutParams {
    public int row;
    public int column;

    public GridLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.column = 0;
    }

    public GridLayoutParams(GridLayoutParams source) {
        super(source);
        this.column = 0;
        this.column = source.column;
    }

    public GridLayoutParams(int width, int height) {
        super(width, height);
    }

    public GridLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
