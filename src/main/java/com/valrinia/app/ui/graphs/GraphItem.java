package com.valrinia.app.ui.graphs;

import android.graphics.Canvas;

import unnamed.GraphModel;

/** A series drawn on a graph drawer's content panel. */
public interface GraphItem {
    /** Length of the series in milliseconds. */
    long getDuration();

    /** Draws the part of the series in the model's visible range; offset is the panel's left edge. */
    void draw(Canvas canvas, GraphModel model, int offset);
}
