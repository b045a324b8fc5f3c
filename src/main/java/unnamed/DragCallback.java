/*
 * A BaseScroller subclass that clamps every horizontal and vertical offset to 0 and returns no
 * target point for any index, so a view it governs stays at offset zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

/**
 * Scroller that never moves.
 */
public final class DragCallback extends BaseScroller {
    @Override
    public final int clampHorizontal(final View viewHolder, final int posIndex) {
        return 0;
    }

    @Override
    public final int clampVertical(final View viewHolder, final int posIndex) {
        return 0;
    }

    @Override
    public final PointF getPointForIndex( int trapIndex ) {
        // Callers get null for every trapIndex and must handle the absence of a target point.
        return null;
    }

    public DragCallback( Context context) {
        super( context );
    }
}
