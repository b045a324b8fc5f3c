package com.valrinia.app.ui.maps;

import android.content.Context;
import android.view.View;

/**
 * The view-based map engine: a child view of the MapView that keeps the map center and zoom
 * level and redraws when they change. It draws no tiles of its own.
 */
public final class ViewMapEngine extends View implements MapEngine {
    private final MapView mapView;
    private final boolean autoHideZoom;
    private MapPoint center = new MapPoint(0, 0);
    private int zoomLevel = 1;

    public ViewMapEngine(Context context, MapView mapView, boolean autoHideZoom) {
        super(context);
        this.mapView = mapView;
        this.autoHideZoom = autoHideZoom;
    }

    @Override
    public void animateTo(MapPoint center, Runnable effect) {
        setCenter(center);
        if (effect != null)
            post(effect);
    }

    @Override
    public void setCenter(MapPoint center) {
        this.center = center;
        invalidate();
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        invalidate();
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public MapPoint getCenter() {
        return center;
    }

    @Override
    public int getCenterLatitude() {
        return center.latitudeE6;
    }

    @Override
    public int getCenterLongitude() {
        return center.longitudeE6;
    }
}
