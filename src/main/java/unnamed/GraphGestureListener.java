/*
 * Turns touch gestures into scrolling and visible-range changes on a GraphBufferView. While the
 * view is animating, down, fling and scroll do nothing and return false, and fling and scroll also
 * give way to an active scale gesture. A touch-down stops any running fling and marks the view as
 * touched. A fling hands the view's scroller bounds taken from scrollOffset and contentWidth, a
 * scroll moves the position by the drag distance, and a long press toggles the presenter's
 * pendingReset.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valrinia.app.ui.graphs.GraphBufferView;

public final class GraphGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final GraphBufferView graphView;

    public GraphGestureListener(GraphBufferView graphview)
    {
        graphView = graphview;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        final GraphBufferView gbv = graphView;
        if(gbv.animating)
        {
            return false;
        } else
        {
            gbv.flinging = false;
            gbv.touching = true;
            gbv.scroller.forceFinished(true);
            gbv.postInvalidateOnAnimation();
            // A position more than 1000 from zero, in either direction, also asks for a relayout.
            if((float)Math.abs(gbv.getScrollPos()) > 1000F)
            {
                gbv.requestLayout();
            }
            gbv.controller.cursor.dispatch(13, 2, 0);
            return true;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        final GraphBufferView gbv = graphView;

        if (!gbv.animating && !gbv.scaleDetector.isInProgress())
        {
            gbv.flinging = true;
            gbv.touching = false;
            gbv.scrollX = 0;
            final int startX = Math.round(gbv.getScrollPos());
            // Fling bounds are the content edges shifted by scrollOffset, clamped into int range:
            // scrollOffset 200 and contentWidth 5000 give minX -200 and maxX 4800.
            final double d = 0.0 - gbv.scrollOffset;
            final int minX = (int)Math.max(Math.min(Math.round(d), 2147483647L), -2147483648L);
            final int maxX = (int)Math.max(Math.min(Math.round(gbv.contentWidth - gbv.scrollOffset), 2147483647L), -2147483648L);
            // The velocity is negated to match onScroll, where a leftward drag raises the
            // position.
            gbv.scroller.fling(startX, 0, (int)-velocityX, 0, minX, maxX, 0, 0);
            gbv.postInvalidateOnAnimation();
            return true;
        }
        else
            return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
        final AnalysisGraphPresenter analysisGraphPresenter = graphView.controller;
        final boolean pendingReset = analysisGraphPresenter.pendingReset;
        final ChannelController cursor = analysisGraphPresenter.cursor;
        // The first press configures scaleHelper from the cursor's current node and sampleCount,
        // then sets the range centerTime to centerTime + timeSpan through toValue. The second
        // press clears the range with NaN. Layers refresh either way, and with no cursor only the
        // flag flips.
        if (!pendingReset) {
            final AxisScale2 scaleHelper = analysisGraphPresenter.scaleHelper;
            analysisGraphPresenter.pendingReset = true;
            if (cursor != null) {
                scaleHelper.configure(analysisGraphPresenter, cursor.currentNode, analysisGraphPresenter.sampleCount);
                analysisGraphPresenter.setVisibleRange(scaleHelper.toValue(analysisGraphPresenter.centerTime), scaleHelper.toValue(analysisGraphPresenter.centerTime + analysisGraphPresenter.timeSpan));
            }
            analysisGraphPresenter.refreshLayers();
        }
        else {
            analysisGraphPresenter.pendingReset = false;
            if (cursor != null) {
                analysisGraphPresenter.setVisibleRange(Double.NaN, Double.NaN);
            }
            analysisGraphPresenter.refreshLayers();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY)
    {
        final GraphBufferView gbv = graphView;
        if(gbv.animating || gbv.scaleDetector.isInProgress())
        {
            return false;
        } else
        {
            final float newPos = gbv.getScrollPos();
            // distanceX is the previous x minus the current x, so dragging left raises the
            // position.
            GraphBufferView.applyScroll(gbv, newPos + distanceX);
            return true;
        }
    }
}
