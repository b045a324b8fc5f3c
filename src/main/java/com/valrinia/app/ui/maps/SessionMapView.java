/*
 * Shows a session's channel data as a track on the map, above the track layer and below the cursor
 * layer. The constructor stacks the track layer and cursor layer and sets zoom 16. Each
 * setChannelData call, from the channel listener interface, replaces the previous channel overlay
 * with one built from the new path, drawn with a 2 dp stroke.
 */
package com.valrinia.app.ui.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valrinia.model.ChannelListener;
import com.valrinia.model.jni.ChannelValueVector;

import unnamed.ChannelOverlay;
import unnamed.GraphCursorLayer;
import unnamed.GraphTrackLayer;

/**
 * Map view for the session details.
 * 
 */
public class SessionMapView extends MapView implements ChannelListener {

	private Context context;

	private GraphCursorLayer infoOverlay;
	private ChannelOverlay channelOverlay;
	private GraphTrackLayer positionOverlay;
	private float strokeWidth;

	public SessionMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOverlays(context);
	}

	public SessionMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initOverlays(context);
	}

	private void initOverlays(Context context) {
		this.context = context;
		// The 2 dp stroke is converted to pixels for this display, e.g. 3 px at density 1.5.
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.context.getResources()
				.getDisplayMetrics());
		positionOverlay = new GraphTrackLayer(this.context);
		getOverlays().add(positionOverlay);
		infoOverlay = new GraphCursorLayer(this.context);
		getOverlays().add(infoOverlay);
		setZoomLevel(16);
	}

	/**
	 * The old overlay is removed before the new one is inserted at index 1, so only the latest
	 * channel overlay stays between the track layer at 0 and the cursor layer.
	 */
	@Override
	public final void setChannelData(ChannelValueVector path) {
		if (channelOverlay != null)
			getOverlays().remove(channelOverlay);
		channelOverlay = new ChannelOverlay(path, strokeWidth);
		getOverlays().add(1, channelOverlay);
	}
}
