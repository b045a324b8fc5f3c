/*
 * Builds the graph screen from one inflated layout holding the buffer view, y-scale text, cursor
 * and info views, and setController hands them the presenter's layers. onSizeChanged stores the
 * new width in the presenter's timeSpan and the height in its height field, and resizes the y-axis
 * layer when a cursor exists. It reads controller, so setController must run before the first size
 * change.
 */
package com.valrinia.app.ui.graphs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.DrawerView;

import unnamed.AnalysisGraphPresenter;
import unnamed.ThemeResources;
import unnamed.ZoomLayer;

public class GraphView extends FrameLayout {
    public GraphBufferView bufferView;
    public DrawerView yScaleText;
    public AnalysisGraphPresenter controller;
    public DrawerView cursor;
    public DrawerView info;

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews(context);
    }

    public GraphView(Context context) {
        super(context);
        inflateViews(context);
    }

    public final void inflateViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added explicitly below.
        View view = inflater.inflate(R.layout.view_graph, this, false);
        // If inflation gives null, the child view fields stay null and setController would fail on
        // them.
        if (view == null)
            return;

        addView(view);
        bufferView = findViewById(R.id.graph_view_drawer);
        yScaleText = findViewById(R.id.graph_yscale_text);
        cursor = findViewById(R.id.graph_cursor);
        info = findViewById(R.id.graph_info);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        AnalysisGraphPresenter controller = this.controller;
        float height = h;
        double oldWidth = controller.timeSpan;
        double width = (float) w;
        // The width is compared as a double against timeSpan, which holds the view width in
        // pixels.
        if (oldWidth != width || controller.height != height) {
            controller.timeSpan = width;
            controller.height = height;
            // Without a cursor the new size is still stored, but the y-axis layer keeps its old
            // label size and height.
            if (controller.cursor != null) {
                ZoomLayer yAxis = controller.zoomLayer;
                float size = controller.dataSource.getScaledDimension(301);
                // Limited to a third of the view height
                float maxSize = height / 3.0F;
                // With a 300-pixel height the cap is 100, so a 120-pixel dimension becomes 100.
                yAxis.labelSize = size > maxSize ? maxSize : size;
                yAxis.height = height;
                yAxis.update();
            }
        }
    }

    /**
     * Passes the presenter to the buffer view first, then gives the y-scale, cursor and info views
     * its zoom, grid and overlay layers.
     */
    public void setController(AnalysisGraphPresenter controller) {
        this.controller = controller;
        bufferView.setController(controller);
        yScaleText.setDrawer(this.controller.zoomLayer);
        cursor.setDrawer(this.controller.gridLayer);
        info.setDrawer(this.controller.overlayLayer);
    }
}
