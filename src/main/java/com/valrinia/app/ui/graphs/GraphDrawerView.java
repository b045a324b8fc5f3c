/*
 * Lays out a wide strip whose measured width grows with the primary series duration and the zoom,
 * and moves one ContentView panel, two viewports wide, along it. scrollTo pushes the visible range
 * to the GraphModel. When the offset leaves what the panel can show, it re-centers scrollOffset
 * and calls forceLayout so onLayout lays the panel out at scrollOffset. onSizeChanged passes the
 * viewport, scroll range and scale strip sizes to the model. A model must be set before measure,
 * layout or size changes, since each of them reads it.
 */
package com.valrinia.app.ui.graphs;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.GraphModel;

public class GraphDrawerView extends ViewGroup {
    private DisplayMetrics displayMetrics;
    private Context context;
    private int viewWidth;
    private int scrollOffset;
    private float baseScale;
    private float unitScale;
    private float zoom;
    /**
     * The same list instance is handed to ContentView in init, and addItem and clearItems change
     * it in place.
     */
    private List items;
    private ContentView contentView;
    private GraphModel graphModel;
    private ZoomController zoomController;

    public GraphDrawerView(final Context context) {
        super(context);
        init(context);
    }

    public GraphDrawerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GraphDrawerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        items = new ArrayList();
        this.context = context;

        baseScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.context.getResources().getDisplayMetrics());
        unitScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.4F, this.context.getResources().getDisplayMetrics());

        zoom = 1;
        // Integer.MAX_VALUE marks no position yet, so the first scrollTo with any other offset
        // always re-centers.
        scrollOffset = Integer.MAX_VALUE;
        displayMetrics = context.getResources().getDisplayMetrics();

        contentView = new ContentView(this.context, items);
        addView(contentView);
    }

    private int getPanelWidth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            isHardwareAccelerated();
        }
        return (int) (((float) viewWidth) * 2.0F);
    }

    public final void clearItems() {
        items.clear();
    }

    public final void setZoom(final float zoom) {
        this.zoom = zoom;
    }

    public final void scrollTo(int offsetMs) {
        if (offsetMs != Integer.MAX_VALUE) {
            final int panelWidth = getPanelWidth();
            graphModel.setVisibleRange(offsetMs, offsetMs + panelWidth);
            // Re-center the content panel once the offset leaves its visible part
            if (offsetMs < scrollOffset || offsetMs > scrollOffset + panelWidth - viewWidth) {
                // Example: with a viewport of 400, a panel of 800 and scrollOffset 600, offsets
                // 600 to 1000 are accepted as they are; 1001 sets scrollOffset to 1001 - 200 =
                // 801, leaving 200 px of panel on each side.
                scrollOffset = offsetMs - ((panelWidth - viewWidth) / 2);
                forceLayout();
            }
        }
    }

    public final void setZoomController(ZoomController controller) {
        zoomController = controller;
    }

    public final void addItem(final GraphItem item) {
        items.add(item);
    }

    public final void setGraphModel(final GraphModel graphModel) {
        this.graphModel = graphModel;
        contentView.setGraphModel(this.graphModel);
    }

    public final float getZoom() {
        return zoom;
    }

    public final void scaleZoom(final float scale) {
        zoom *= scale;
    }

    public final float getUnitScale() {
        // Like getTickSpacing, this is inversely proportional to zoom: zoom 2 gives 0.03125 here
        // and 8 there.
        return 0.0625F / zoom;
    }

    public final float getTickSpacing() {
        return 16.0F / zoom;
    }

    public final void refresh() {
        final int width = getPanelWidth();
        // Unlike scrollTo, this keeps the panel where it is and only refreshes the range and the
        // drawing.
        graphModel.setVisibleRange(scrollOffset, scrollOffset + width);
        contentView.redraw();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (changed || scrollOffset != contentView.getOffset()) {
            contentView.setOffset(scrollOffset);

            final int width = getPanelWidth();
            contentView.layout(contentView.getOffset(), top, contentView.getOffset() + width, bottom);
            graphModel.setVisibleRange(contentView.getOffset(), contentView.getOffset() + width);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int fullWidth = 0;

        if (width > 0) {
            viewWidth = width;
            if (graphModel.getPrimarySeries() != null) {
                if (graphModel.getXAxisMode() == 1) {
                    // Example in x-axis mode 1 at zoom 1 with baseScale 20 px (10 dp at density
                    // 2): a duration of 90500 truncates to 90, giving 90 * 20 + 400 viewport =
                    // 2200 px. A zero width spec or no primary series measures 0 wide.
                    fullWidth = (int) (zoom * baseScale * (graphModel.getPrimarySeries().getDuration() / 1000L) + viewWidth);
                } else {
                    fullWidth = (int) (zoom * unitScale * (graphModel.getPrimarySeries().getDuration() / 1000L) + viewWidth);
                }
            }
        }

        setMeasuredDimension(fullWidth, height);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        int scaleSize1, scaleSize2;
        // The first size is the scroll range beyond one viewport, for example 2200 - 400 = 1800.
        graphModel.setViewSize(w - viewWidth, viewWidth, h);
        if (zoomController != null) {
            setZoom(zoomController.getZoom());
        }
        // The scale strips take 50 dp and 80 dp but never more than a third of the height or
        // width: 100 px at density 2 becomes 80 when h is 240.
        scaleSize1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, displayMetrics);
        if (scaleSize1 > h / 3) {
            scaleSize1 = h / 3;
        }
        graphModel.setXScaleHeight(scaleSize1);
        scaleSize2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, displayMetrics);
        if (scaleSize2 > w / 3) {
            scaleSize2 = w / 3;
        }
        graphModel.setYScaleWidth(scaleSize2);
    }
}
