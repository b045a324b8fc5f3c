/*
 * Records the centre and zoom it is given in plain fields and reports them back, while animation,
 * bounds fitting, map type, scrolling and invalidation do nothing. moveCenter and animateCenter
 * both go through setCenter, so every move ends in the same two fields. onCreate and onSaveState
 * pass this object to BufferUtil to restore or save them in a Bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * Stands in for the map camera until the map is ready: it keeps the centre and zoom asked for, so
 * that writeState can hand them to the real camera.
 */
public final class NullCameraController implements MapController, MapCallbacks {
    /**
     * NaN means never set: the getters return NaN for the centre or zoom until a setter has run.
     */
    public double latitude = Double.NaN;
    public double longitude = Double.NaN;
    public float zoom = Float.NaN;

    @Override
    public void setCenter(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void moveCenter(double latitude, double longitude) {
        setCenter(latitude, longitude);
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public void fitBounds(MapBounds bounds, float paddingDp) {
    }

    @Override
    public double getCenterLatitude() {
        return latitude;
    }

    @Override
    public double getCenterLongitude() {
        return longitude;
    }

    @Override
    public float getZoomLevel() {
        return zoom;
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void animateCenter(double latitude, double longitude, Runnable listener) {
        // The move is instant, so the listener runs at once on the calling thread, before this
        // returns.
        setCenter(latitude, longitude);
        if (listener != null) {
            listener.run();
        }
    }

    @Override
    public void setMapType(int type) {
    }

    @Override
    public void setScrollingEnabled(boolean enabled) {
    }

    @Override
    public void setZoomLevel(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public void onCreate(Bundle state) {
        BufferUtil.restoreState(state, this);
    }

    @Override
    public void onSaveState(Bundle state) {
        BufferUtil.saveState(state, this);
    }

    public void writeState(Bundle state) {
        onSaveState(state);
    }
}
