package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws around the items of a list: the space each item needs and what is drawn under them. */
public abstract class ListDecoration {
    /** The space to leave around view; none by default. */
    public void getOffsets(Rect outRect, View view) {
        outRect.set(0, 0, 0, 0);
    }

    /** Draws under the items of parent; nothing by default. */
    public void draw(Canvas c, RecyclerView parent) {
    }
}
