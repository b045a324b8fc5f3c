package com.valrinia.app.ui.maps;

import android.content.Context;

/**
 * The tile-based map engine. It is not a View, so MapView does not add it as a child; it keeps
 * the map center and zoom level and asks the MapView to redraw when they change.
 */
public final class TileMapEngine implements MapEngine {
    private final Context context;
    private final MapView mapView;
    private final boolean autoHideZoom;
    private MapPoint center = new MapPoint(0, 0);
    private int zoomLevel = 1;

    public TileMapEngine(Context context, MapView mapView, boolean autoHideZoom) {
        this.context = context;
        this.mapView = mapView;
        this.autoHideZoom = autoHideZoom;
    }

    @Override
    public void animateTo(MapPoint center, Runnable effect) {
        setCenter(center);
        if (effect != null)
            mapView.post(effect);
    }

    @Override
    public void setCenter(MapPoint center) {
        this.center = center;
        mapView.invalidate();
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        mapView.invalidate();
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
