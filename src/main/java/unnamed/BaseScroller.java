package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

/** A drag or scroll of list items: where a dragged view may go, and the direction to an index. */
public abstract class BaseScroller {
    public final Context context;

    public BaseScroller(Context context) {
        this.context = context;
    }

    public abstract int clampHorizontal(View view, int left);

    public abstract int clampVertical(View view, int top);

    public abstract PointF getPointForIndex(int index);
}
