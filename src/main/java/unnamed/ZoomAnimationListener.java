package unnamed;

import android.view.animation.Animation;
import com.valrinia.app.ui.graphs.GraphBufferView;

/**
 * Ends a zoom animation of the analysis graph: the zoom takes the animated scale and the graph is
 * laid out again at it.
 */
public final class ZoomAnimationListener implements Animation.AnimationListener {
    public final GraphBufferView view;
    public final double scale;

    public ZoomAnimationListener(GraphBufferView view, double scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.controller.zoomFactor *= scale;
        view.animating = false;
        view.needsLayout = true;
        view.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
