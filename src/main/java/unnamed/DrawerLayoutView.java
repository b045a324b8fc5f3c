package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows the gauge layers of its delegate, each as a child view over the whole area, in layer order. */
public class DrawerLayoutView extends FrameLayout {
    public LayerCallback delegate;

    public DrawerLayoutView(Context context) {
        super(context);
    }

    public DrawerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How many layer views are shown. */
    public int getLayoutViewCount() {
        return getChildCount();
    }

    public void setDelegate(LayerCallback delegate) {
        this.delegate = delegate;
        requestLayout();
    }
}
