package com.valrinia.app.ui.maps;

/**
 * The map behind a MapView, either view-based or tile-based. Coordinates are in microdegrees.
 */
public interface MapEngine {
    void animateTo(MapPoint center, Runnable effect);

    void setCenter(MapPoint center);

    void setZoomLevel(int zoomLevel);

    int getZoomLevel();

    MapPoint getCenter();

    int getCenterLatitude();

    int getCenterLongitude();
}
