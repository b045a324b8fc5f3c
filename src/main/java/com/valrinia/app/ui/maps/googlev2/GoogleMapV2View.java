/*
 * Wraps a Google Maps V2 map in a clickable FrameLayout and passes touches and size changes on to
 * a GoogleMapPresenter's camera controller. Each constructor builds a DialogHost delegate around
 * this view, with GoogleMapOptions read from the XML attributes when they are given, and
 * initializes the renderer. Once setListener has been called, every touch first schedules the
 * controller's idle handling, and each non-zero resize stores the new size and applies the bounds
 * again.
 */
package com.valrinia.app.ui.maps.googlev2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

import unnamed.DialogHost;
import unnamed.GoogleMapPresenter;
import unnamed.MapCameraController;
import unnamed.MapListener;
import unnamed.ThemeUtils;

/**
 * GoogleMapV2View wrapper for Google Maps API V2.
 */
public class GoogleMapV2View extends FrameLayout {
    
    public final DialogHost mapDelegate;
    public MapListener listener;

    public GoogleMapV2View(Context context) {
        super(context);
        // No XML attributes exist here, so the delegate gets no map options.
        mapDelegate = new DialogHost(this, context, null);
        setClickable(true);
        ThemeUtils.initializeRenderer(context, 2);
    }

    public GoogleMapV2View(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        mapDelegate = new DialogHost(this, context, GoogleMapOptions.createFromAttributes(context, attributes));
        setClickable(true);
        ThemeUtils.initializeRenderer(context, 2);
    }

    public GoogleMapV2View(Context context, AttributeSet attributes) {
        super(context, attributes);
        mapDelegate = new DialogHost(this, context, GoogleMapOptions.createFromAttributes(context, attributes));
        setClickable(true);
        ThemeUtils.initializeRenderer(context, 2);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Both callbacks cast the listener, so it must be a GoogleMapPresenter.
        MapListener l = listener;
        if (l != null) {
            ((GoogleMapPresenter)l).overlayLayer.scheduleIdle();
        }
        // The event still reaches the map after idle handling is scheduled.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        MapListener l = listener;
        // Zero sizes are skipped, so the controller never gets a zero width or height.
        if (l != null && w != 0 && h != 0) {
            MapCameraController controller = ((GoogleMapPresenter)l).overlayLayer;
            controller.viewWidth = w;
            controller.viewHeight = h;
            controller.applyBounds();
        }
    }

    /**
     * Until this is called, touches and resizes are not forwarded, and a size change made before
     * it is not replayed.
     */
    public void setListener(MapListener l) {
        listener = l;
    }
}
