/*
 * Draws a live position trail on the map and keeps the map centred on it. Four layers are stacked
 * in order: track, path, cursor, marker. addPoint extends the path overlay and moves the marker
 * and map centre to its anchor. setPathData swaps in a whole path at stack index 1, so the path
 * stays below the cursor and marker layers. refresh cancels the cursor layer and redraws.
 */
package com.valrinia.app.ui.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.valrinia.app.R;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.jni.ChannelValueVector;

import unnamed.GraphCursorLayer;
import unnamed.GraphPointLayer;
import unnamed.GraphTrackLayer;
import unnamed.PathOverlay;

/**
 * Map view for the Live actions.
 * 
 */
public class LiveMapView extends MapView {

	private Context context;

	private GraphTrackLayer positionOverlay;
	private GraphCursorLayer infoOverlay;
	private GraphPointLayer markerOverlay;

	private PathOverlay pathOverlay;

	int pathIndex;

	public LiveMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOverlays(context);
	}

	public LiveMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initOverlays(context);
	}

	private void initOverlays(Context context) {
		this.context = context;
		pathIndex = 0;
		// The add order fixes the drawing stack: track at 0, path at 1, cursor at 2, marker at 3.
		positionOverlay = new GraphTrackLayer(this.context);
		getOverlays().add(positionOverlay);
		pathOverlay = new PathOverlay(getContext(), getResources().getColor(R.color.timer_map_path), null);
		getOverlays().add(pathOverlay);
		infoOverlay = new GraphCursorLayer(this.context);
		getOverlays().add(infoOverlay);
		markerOverlay = new GraphPointLayer(this.context, false);
		getOverlays().add(markerOverlay);
		setZoomLevel(16);
	}

	/**
	 * Cancels the info view and redraws the map.
	 */
	public final void refresh() {
		infoOverlay.cancel();
		invalidate();
	}

	/**
	 * Sets the marker index.
	 * 
	 * @param sectorIndex the marker index.
	 */
	public final void setMarkerIndex(int sectorIndex) {
		markerOverlay.setIndex(sectorIndex);
	}

	/**
	 * Sets the last position.
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public final void addPoint(int latitude, int longitude) {
		// Integer.MAX_VALUE in either coordinate means no position, and clears the marker instead
		// of adding a point.
		if (latitude == Integer.MAX_VALUE || longitude == Integer.MAX_VALUE) {
			markerOverlay.setPosition(null);
		} else {
			// The path overlay is null after setPathData(null), so one is created before adding
			// the point.
			if (pathOverlay == null)
				pathOverlay = new PathOverlay(getContext(), getResources().getColor(R.color.timer_map_path), null);
			pathOverlay.addPoint(latitude, longitude);
			MapPoint anchorGeoPoint = pathOverlay.getAnchor();
			// Marker and map centre move only when the path has an anchor.
			if (anchorGeoPoint != null) {
				markerOverlay.setPosition(anchorGeoPoint);
				setMapCenter(anchorGeoPoint);
			}
		}
	}

	public final void setSample(LibraryTrack sample) {
		positionOverlay.setSample(sample);
		infoOverlay.setSample(sample);
	}

	/**
	 * Removes any current path overlay; a non-null path gets a new one at index 1, and null leaves
	 * the map without a path.
	 */
	public final void setPathData(ChannelValueVector path) {
		if (pathOverlay != null) {
			getOverlays().remove(pathOverlay);
			pathOverlay = null;
		}
		if (path != null) {
			pathOverlay = new PathOverlay(getContext(), getResources().getColor(R.color.timer_map_path), path);
			getOverlays().add(1, pathOverlay);
			MapPoint anchorGeoPoint = pathOverlay.getAnchor();
			if (anchorGeoPoint != null) {
				markerOverlay.setPosition(anchorGeoPoint);
				setMapCenter(anchorGeoPoint);
			}
		}
	}

}
