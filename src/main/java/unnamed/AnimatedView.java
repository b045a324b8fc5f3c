package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/** The grid view under the name the grid code uses; the base of the lap grid (GridView). */
public class AnimatedView extends RecyclerView2 {

    public AnimatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
