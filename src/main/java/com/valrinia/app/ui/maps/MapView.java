package com.valrinia.app.ui.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.valrinia.app.AttrIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A base class for the map views. The map itself is provided by either a view-based or a tile-based map engine.
 * 
 */
public class MapView extends FrameLayout implements View.OnTouchListener {

	/**
	 * Zoom controls timeout.
	 */
	private static final int zoomControlsTimeout = (int) ViewConfiguration.getZoomControlsTimeout();

	MapEngine engine;
	ZoomControls zoomControls;

	boolean autoHideZoom;

	private List overlays;

	private final Handler zoomHandler = new ZoomHandler(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		boolean noTilesVal = false;

		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.MAP_VIEW);
		// Attribute 0 defaults to auto-hiding the zoom controls, and attribute 1 defaults to the
		// view-based engine.
		autoHideZoom = a.getBoolean(0, true);
		noTilesVal = a.getBoolean(1, false);

		if (!noTilesVal) {
			// Only this engine gets the touch listener, so only it shows the auto-hidden zoom
			// controls on touch.
			engine = new ViewMapEngine(context, this, autoHideZoom);
			((View) engine).setOnTouchListener(this);
		} else {
			engine = new TileMapEngine(context, this, autoHideZoom);
		}
		// The engine is added as a child only when it is itself a View.
		if (engine instanceof View)
			addView((View) engine);

		overlays = new ArrayList();
	}

	/**
	 * Shows the zoom controls if necessary and restarts the hide timeout.
	 */
	private void showZoomControls(boolean poke) {
		if (zoomControls == null)
			return;
		if (zoomControls.getVisibility() != View.VISIBLE)
			zoomHandler.sendEmptyMessage(4);
		// Removing the pending delayed message before posting again restarts the timeout instead
		// of queuing several.
		zoomHandler.removeMessages(3);
		zoomHandler.sendEmptyMessageDelayed(3, zoomControlsTimeout);
	}

	/**
	 * Moves the map center.
	 * 
	 * @param effect effect call.
	 */
	public final void animateTo(int x, int y, Runnable effect) {
		engine.animateTo(new MapPoint(x, y), effect);
	}

	/**
	 * Sets the zoom controls.
	 * 
	 * @param zoom the zoom controls view.
	 */
	public final void setZoomControls(ZoomControls zoom) {
		// The controls must not be null. With auto-hide they start hidden and appear on touch.
		zoomControls = zoom;
		zoomControls.setOnZoomInClickListener(new ZoomInListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutListener(this));
		if (autoHideZoom)
			zoomControls.hide();
		else
			zoomControls.show();
	}

	/**
	 * Set map center coordinates to specified geo location.
	 * 
	 * @param center geo location to set
	 */
	public final void setMapCenter(MapPoint center) {
		engine.setCenter(center);
	}

	/**
	 * Sets zoom level of this map .
	 * 
	 * @param zoomLevel the zoom level to set
	 */
	public final void setZoomLevel(int zoomLevel) {
		engine.setZoomLevel(zoomLevel);
	}

	/**
	 * Sets the map center.
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public final void setCenter(int latitude, int longitude) {
		// Unlike animateTo, this moves the center without an effect callback.
		engine.setCenter(new MapPoint(latitude, longitude));
	}

	/**
	 * Gets the map zoom level.
	 */
	public final int getZoomLevel() {
		return engine.getZoomLevel();
	}

	public final List getOverlays() {
		return overlays;
	}

	public final MapPoint getCenter() {
		return engine.getCenter();
	}

	/**
	 * Gets the map center latitude.
	 */
	public final int getCenterLatitude() {
		return engine.getCenterLatitude();
	}

	/**
	 * Gets the map center longitude.
	 */
	public final int getCenterLongitude() {
		return engine.getCenterLongitude();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Show the zoom controls.
		if (autoHideZoom)
			showZoomControls(true);

		// Returns false so the engine still receives the touch.
		return false;
	}

}
