/*
 * Hosts a full-screen Maps v1 MapView with zoom controls hidden, and passes back and menu key
 * presses to a KeyHandler registered through setListener.
 */
package com.valrinia.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

import java.lang.ref.WeakReference;

import unnamed.KeyHandler;

public class GoogleMapV1Activity extends MapActivity {

    private MapView mapView;

    /**
     * Held weakly so this activity does not keep the handler alive; once the handler is collected,
     * key presses are simply dropped.
     */
    private WeakReference<KeyHandler> listenerRef;

    @Override
    protected boolean isRouteDisplayed() {
        // Required by MapActivity class
        return false;
    }

    public final MapView getMapView() {
        return this.mapView;
    }

    public final void setListener(final KeyHandler listener) {
        listenerRef = new WeakReference<KeyHandler>(listener);
    }

    /**
     * super is not called, so back never finishes the activity here; with no live handler it does
     * nothing.
     */
    public void onBackPressed() {
        if (listenerRef != null) {
            KeyHandler listener = listenerRef.get();
            if (listener != null) {
                listener.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = new MapView(this, "YOUR_MAPS_API_KEY");
        mapView.displayZoomControls(false);
        setContentView(mapView);
    }

    /**
     * Only MENU is forwarded; every other key, and MENU without a handler, returns false as
     * unhandled.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            KeyHandler listener = listenerRef == null ? null : listenerRef.get();
            handled = listener == null ? false : listener.onMenuKey();
            break;
        }
        return handled;
    }

}
