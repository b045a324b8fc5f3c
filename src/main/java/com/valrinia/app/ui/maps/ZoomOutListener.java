/*
 * Click handler that lowers the MapView's zoom level by one.
 */
package com.valrinia.app.ui.maps;

import android.view.View;

/** Zooms the map out one level. */
public final class ZoomOutListener implements View.OnClickListener {
    private final MapView mapView;

    public ZoomOutListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        // No lower limit is applied here; the new level goes straight to setZoomLevel.
        mapView.setZoomLevel(mapView.getZoomLevel() - 1);
    }
}
