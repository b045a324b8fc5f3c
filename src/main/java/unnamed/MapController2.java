package unnamed;

/**
 * A map that the presenters draw on: tile overlays, marker items and its camera.
 * getCamera, getMap, getMapView and getViewport all name that camera, and removeOverlay names
 * detachOverlay, as their callers do.
 */
public interface MapController2 {
    void addTileOverlay(TileOverlay overlay, float zIndex);

    void removeTileOverlay(TileOverlay overlay);

    void addOverlay(MapOverlayItem item);

    void updateOverlay(MapOverlayItem item, boolean forced);

    void detachOverlay(MapOverlayItem item);

    MapController getOverlayLayer();

    default void removeOverlay(MapOverlayItem item) {
        detachOverlay(item);
    }

    default MapController getCamera() {
        return getOverlayLayer();
    }

    default MapController getMap() {
        return getOverlayLayer();
    }

    default MapController getMapView() {
        return getOverlayLayer();
    }

    default MapController getViewport() {
        return getOverlayLayer();
    }

    /** Redraws the map. */
    default void refresh() {
        getOverlayLayer().invalidate();
    }
}
