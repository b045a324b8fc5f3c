/*
 * Click handler that raises the MapView's zoom level by one.
 */
package com.valrinia.app.ui.maps;

import android.view.View;

/** Zooms the map in one level. */
public final class ZoomInListener implements View.OnClickListener {
    private final MapView mapView;

    public ZoomInListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        // No upper limit is applied here; the new level goes straight to setZoomLevel.
        mapView.setZoomLevel(mapView.getZoomLevel() + 1);
    }
}
