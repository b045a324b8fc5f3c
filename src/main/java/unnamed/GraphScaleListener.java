package unnamed;

import android.view.ScaleGestureDetector;
import com.valrinia.app.ui.graphs.GraphBufferView;

/**
 * Pinch zoom on the analysis graph: the factor of one gesture is gathered and, when the gesture
 * ends, animated, keeping the zoom between 0.0625 and 1024.
 */
public final class GraphScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final GraphBufferView view;
    public double factor = 1.0;

    public GraphScaleListener(GraphBufferView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        factor = 1.0;
        return !view.animating;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        factor *= detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        double zoom = view.controller.zoomFactor;
        view.animateZoom(Math.min(Math.max(factor, 0.0625 / zoom), 1024.0 / zoom));
    }
}
