/*
 * Scrolls and zooms a horizontal graph made of DrawerView children, one per layer in the
 * presenter's extraLayers, each painted by a BufferDrawer. A scroll first moves every child
 * through translationX. onLayout later folds that translation into scrollOffset, resets the
 * transforms and lays each child at its layer start minus scrollOffset. The presenter's centerTime
 * follows the clamped scroll position, and a new layout is requested when shiftWindow returns true
 * or refreshScroll finds more than 1000 pixels of translation. setController must run before
 * layout, scrolling or touches, since those paths read controller.
 */
package com.valrinia.app.ui.graphs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import com.valrinia.app.ui.utils.DrawerView;

import java.util.ArrayList;

import unnamed.AnalysisGraphPresenter;
import unnamed.AnalysisModel;
import unnamed.AxisScale2;
import unnamed.BufferDrawer;
import unnamed.Canvas2;
import unnamed.ChannelController;
import unnamed.ExtraLayer;
import unnamed.GraphGestureListener;
import unnamed.GraphScaleListener;
import unnamed.ThemeResources;
import unnamed.ZoomAnimationListener;
import unnamed.ZoomController;

/**
 * Horizontally scrolling graph built from several buffer drawers laid out side by side.
 */
public class GraphBufferView extends ViewGroup {
    /**
     * Kept in the same order as controller.extraLayers; onLayout reaches each drawer's layer
     * through its BufferDrawer.
     */
    public ArrayList<DrawerView> drawers;
    public AnalysisGraphPresenter controller;
    public OverScroller scroller;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Content pixel that sits at translation zero; each full layout adds the pending translation
     * to it.
     */
    public double scrollOffset;
    /**
     * Data span in pixels plus one view width, set in onLayout; the largest scroll offset is this
     * minus the view width.
     */
    public double contentWidth;
    /**
     * Origin for the scroller's x values in computeScroll; the int compound assignment in onLayout
     * truncates the float translation.
     */
    public int scrollX;
    /**
     * Forces onLayout to reposition the layers and children even when the bounds are unchanged;
     * cleared when a layout pass completes.
     */
    public boolean needsLayout;
    public boolean animating;
    /**
     * flinging and touching are only read and cleared in this class; they decide when the
     * end-of-scroll dispatch to the cursor is sent.
     */
    public boolean flinging;
    public boolean touching;

    public GraphBufferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GraphBufferView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public GraphBufferView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Static entry so helper classes can reach the private setScrollPos.
     */
    public static void applyScroll(GraphBufferView view, float pos) {
        view.setScrollPos(pos);
    }

    /**
     * pos is the translation relative to scrollOffset, clamped to 0 to contentWidth minus width.
     * With scrollOffset 500, width 1000 and contentWidth 3000 the limit is 2000; pos 1700 gives
     * 2200, so drawers move by -1500 and centerTime becomes 2000.
     */
    private void setScrollPos(float pos) {
        double offset = scrollOffset + pos;
        double maxScrollOffset = contentWidth - getWidth();
        if (offset < 0) {
            // Translating by +scrollOffset makes getScrollPos return -scrollOffset, so the offset
            // seen by layout is exactly 0.
            float drawerPos = (float) -scrollOffset;
            for (DrawerView drawer : drawers)
                drawer.setTranslationX(-drawerPos);
            offset = 0;
        }
        else if (offset > maxScrollOffset) {
            float drawerPos = (float) (maxScrollOffset - scrollOffset);
            for (DrawerView drawer : drawers)
                drawer.setTranslationX(-drawerPos);
            offset = maxScrollOffset;
        }
        else {
            for (DrawerView drawer : drawers)
                drawer.setTranslationX(-pos);
        }

        // centerTime takes the clamped offset, not the raw sum.
        controller.centerTime = offset;
        controller.updateCursor();
        if (controller.shiftWindow())
            requestLayout();
    }

    public final void animateZoom(double scale) {
        // A second zoom request while one is running is ignored; onLayout clears the flag.
        if (!animating) {
            animating = true;
            boolean needsListener = true;
            for (DrawerView drawer : drawers) {
                // Pivot at the view center, relative to the drawer's own left edge
                Animation animation = new ScaleAnimation(1, (float) scale, 1, 1, getWidth() * 0.5f - drawer.getLeft(), 0);
                // For a 1000-pixel view and a drawer whose left is 300, the pivot is 200, the
                // view's midpoint in drawer coordinates.
                animation.setDuration(200);
                // The scale is not kept after the animation; onLayout also clears animations and
                // resets scaleX.
                animation.setFillAfter(false);
                // Only the first drawer's animation gets the listener, so the zoom end is reported
                // once for the whole group.
                if (needsListener) {
                    animation.setAnimationListener(new ZoomAnimationListener(this, scale));
                    needsListener = false;
                }
                drawer.startAnimation(animation);
            }
        }
    }

    /**
     * Called by every constructor, so the detectors, scroller and drawer list exist before
     * setController.
     */
    public final void initialize() {
        drawers = new ArrayList<>();
        gestureDetector = new GestureDetector(getContext(), new GraphGestureListener(this));
        scaleDetector = new ScaleGestureDetector(getContext(), new GraphScaleListener(this));
        scroller = new OverScroller(getContext());
    }

    @Override
    public final void computeScroll() {
        // While the scroller runs, its x is turned into a translation relative to scrollX.
        if (scroller.computeScrollOffset()) {
            setScrollPos(scroller.getCurrX() - scrollX);
            ViewCompat.postInvalidateOnAnimation(this);
        }
        else if (flinging && !touching) {
            flinging = false;
            controller.cursor.dispatch(14, 2, 0);
        }
    }

    /**
     * Recomputes centerTime from the cursor value, then moves the drawers to match. If cursor or
     * its current node is null, the previous centerTime is used.
     */
    public final void refreshScroll() {
        AxisScale2 xScale = controller.scaleHelper;
        ChannelController cursor = controller.cursor;
        if (cursor != null) {
            AnalysisModel model = cursor.currentNode;
            if (model != null) {
                xScale.configure(controller, model, controller.sampleCount);
                double cursorPosition = controller.computeCursorValue();
                if (!Double.isNaN(cursorPosition) && xScale.scale > 0.0 && xScale.pixelSpan > 0.0) {
                    double start = cursor.currentNode.getStart(controller.sampleCount);
                    double end = cursor.currentNode.getEnd(controller.sampleCount);
                    // Center the view on the cursor, clamped to the data range
                    controller.centerTime = xScale.toPixel(Math.min(Math.max(start, cursorPosition), end)) - controller.timeSpan / 2.0;
                } else {
                    // Double.MAX_VALUE marks "no position"; the block below then leaves the
                    // drawers where they are.
                    controller.centerTime = Double.MAX_VALUE;
                }
            }
        }
        controller.overlayLayer.setActive(true);
        if (controller.centerTime != Double.MAX_VALUE) {
            // With centerTime 1200 and scrollOffset 500 the drawers are translated by -700.
            float scrollPos = (float) (controller.centerTime - scrollOffset);
            for (DrawerView drawer : drawers)
                drawer.setTranslationX(-scrollPos);
            if (Math.abs(getScrollPos()) > 1000)
                requestLayout();
            if (controller.shiftWindow())
                requestLayout();
        }
    }

    /**
     * All drawers share one translation in this class, so the first one stands for all; 0 with no
     * drawers.
     */
    public float getScrollPos() {
        if (drawers.size() > 0)
            return -drawers.get(0).getTranslationX();
        return 0;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without hardware acceleration each BufferDrawer gets a new Canvas2 sized to its last
        // recorded size.
        if (!isHardwareAccelerated()) {
            for (DrawerView drawer : drawers) {
                BufferDrawer wrapper = (BufferDrawer) drawer.getDrawer();
                wrapper.animation = new Canvas2(wrapper.host);
                wrapper.animation.setSize(wrapper.lastX, wrapper.lastY);
            }
        }
    }

    @Override
    public final void onLayout(boolean whatever, int l, int t, int r, int b) {
        // The rebuild runs on a bounds change, a forced layout or after a zoom animation.
        if (whatever || needsLayout || animating) {
            animating = false;
            float width = r - l;
            ChannelController cursor = controller.cursor;
            double maxScroll;
            if (width > 0 && cursor != null && cursor.currentNode != null) {
                ThemeResources settings = controller.dataSource;
                // The pixels-per-unit factor comes from one of two theme floats, chosen by whether
                // sampleCount is 20.
                double scale = controller.sampleCount == 20 ? settings.getFloat(602) : settings.getFloat(603);
                double pixelsPerUnit = controller.zoomFactor * scale;
                AnalysisModel model = cursor.currentNode;
                int mode = controller.sampleCount;
                // A span of 100 units, zoomFactor 2 and scale 5 in a 1000-pixel view give 100 × 10
                // + 1000 = 2000.
                maxScroll = (model.getEnd(mode) - model.getStart(mode)) * pixelsPerUnit + width;
            } else {
                maxScroll = 0.0;
            }
            contentWidth = maxScroll;
            controller.lastValue = maxScroll;
            refreshScroll();
            controller.shiftWindow();
        }
        ArrayList layers = controller.extraLayers;
        long start;
        // Layers are reassigned only when the rounded visibleStart differs from the first layer's
        // start; this needs at least one layer.
        if (!Double.isNaN(controller.visibleStart) && (start = Math.round(controller.visibleStart)) != ((ExtraLayer) layers.get(0)).start) {
            // The buffer window covers three view widths, split evenly over the layers
            int count = layers.size();
            // For timeSpan 1000 and 7 layers, 3000 / 7 is 428 and the remainder 4 bumps it to 429,
            // so the layers cover 3003 pixels with no gap.
            long length = Math.round(controller.timeSpan * 3.0) / count;
            if (controller.timeSpan * 3.0 % count > 0.0)
                length += 1L;
            for (Object o : layers) {
                ExtraLayer layer = (ExtraLayer) o;
                layer.start = start;
                layer.length = length;
                start += length;
            }
            controller.refreshLayers();
        }
        else if (!needsLayout && !whatever) {
            needsLayout = false;
            return;
        }

        // The pending translation is folded into scrollOffset; a translation of -300 with
        // scrollOffset 500 gives scrollOffset 800, and the transforms are then reset.
        float offset = getScrollPos();
        scrollOffset += offset;
        scrollX += offset;
        for (DrawerView drawer : drawers) {
            drawer.clearAnimation();
            drawer.setScaleX(1);
            drawer.setTranslationX(0);
        }
        for (DrawerView drawer : drawers) {
            ExtraLayer content = (ExtraLayer) ((BufferDrawer) drawer.getDrawer()).inner;
            // A layer starting at 1000 with length 1000 and scrollOffset 800 is laid out from 200
            // to 1200.
            drawer.layout((int) Math.round(content.start - scrollOffset), t, (int) Math.round(content.start + content.length - scrollOffset), b);
            if (drawer.drawer != null)
                drawer.drawer.setActive(true);
        }
        needsLayout = false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called before the || test, so it sees every event even when the
        // scale detector already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;

        // Touch released without fling
        if (!animating && !scaleDetector.isInProgress() && touching && !flinging && event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            flinging = false;
            controller.cursor.dispatch(14, 2, 0);
        }

        return handled || super.onTouchEvent(event);
    }

    /**
     * Creates one DrawerView per extra layer, each holding a BufferDrawer over the presenter's
     * dataSource and that layer.
     */
    public void setController(AnalysisGraphPresenter controller) {
        drawers.clear();
        this.controller = controller;
        for (Object o : controller.extraLayers) {
            ZoomController layer = (ZoomController) o;
            DrawerView drawer = new DrawerView(getContext());
            drawer.setDrawer(new BufferDrawer(this.controller.dataSource, layer));
            drawers.add(drawer);
            addView(drawer);
        }
    }
}
