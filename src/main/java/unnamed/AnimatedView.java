package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list view under the name the grid code uses; the base of the lap grid (GridView). */
public class AnimatedView extends RecyclerView {

    public AnimatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
