/*
 * Holds a list of graph items and draws each one against the current GraphModel at the panel's
 * offset. Nothing is drawn until a model is set.
 */
package com.valrinia.app.ui.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

import unnamed.GraphModel;

/** The panel of a graph drawer: draws its items, and sits at offset within the drawer. */
public final class ContentView extends View {
    private final List items;
    private GraphModel graphModel;
    /**
     * Stays Integer.MAX_VALUE until a drawer sets the real offset.
     */
    private int offset = Integer.MAX_VALUE;

    public ContentView(Context context, List items) {
        super(context);
        this.items = items;
    }

    public void setGraphModel(GraphModel graphModel) {
        this.graphModel = graphModel;
        invalidate();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Does not invalidate, so call redraw afterwards to draw at the new offset.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (graphModel == null) {
            return;
        }
        // Every element must be a GraphItem, or the cast throws ClassCastException.
        for (Object item : items) {
            ((GraphItem) item).draw(canvas, graphModel, offset);
        }
    }
}
