package com.valrinia.app.ui.graphs;

/** Gives the zoom a graph drawer takes when its size changes. */
public interface ZoomController {
    float getZoom();
}
