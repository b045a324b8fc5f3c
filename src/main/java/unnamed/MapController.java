/*
 * Declares the operations callers use on a map view: immediate or animated centering with a
 * Runnable listener, fitting bounds with dp padding, zoom, map type, scrolling, animation checks
 * and redraw.
 */
package unnamed;

public interface MapController {

    void setCenter(double latitude, double longitude);

    void moveCenter(double latitude, double longitude);

    boolean isAnimating();

    void cancelAnimation();

    void fitBounds(MapBounds bounds, float paddingDp);

    double getCenterLatitude();

    double getCenterLongitude();

    float getZoomLevel();

    void invalidate();

    void animateCenter(double latitude, double longitude, Runnable listener);

    void setMapType(int type);

    void setScrollingEnabled(boolean enabled);

    void setZoomLevel(float zoom);
}
