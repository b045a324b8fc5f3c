package com.valrinia.app.ui.maps;

import android.os.Handler;
import android.os.Message;

/**
 * Shows (message 4) and hides (message 3) the zoom controls of a MapView on the main thread.
 */
public final class ZoomHandler extends Handler {
    private final MapView mapView;

    public ZoomHandler(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mapView.zoomControls == null)
            return;
        switch (msg.what) {
            case 3:
                mapView.zoomControls.hide();
                break;
            case 4:
                mapView.zoomControls.show();
                break;
        }
    }
}
