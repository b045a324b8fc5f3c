package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/** A list decoration that also draws over the items (e); nothing by default. */
public abstract class y22 extends ListDecoration {
    public void e(Canvas canvas, RecyclerView parent) {
    }
}
