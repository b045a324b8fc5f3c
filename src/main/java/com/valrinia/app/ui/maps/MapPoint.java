package com.valrinia.app.ui.maps;

/**
 * A map position in microdegrees, as MapView passes and returns its center.
 */
public final class MapPoint {
    public final int latitudeE6;
    public final int longitudeE6;

    public MapPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
