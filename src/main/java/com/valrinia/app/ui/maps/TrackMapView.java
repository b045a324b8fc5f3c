package com.valrinia.app.ui.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.valrinia.model.ChannelListener;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.Sector;
import com.valrinia.model.Segment;
import com.valrinia.model.jni.ChannelValueVector;

import unnamed.ChannelOverlay;
import unnamed.GraphCursorLayer;
import unnamed.GraphTrackLayer;

/**
 * Map view for the Library Track details.
 * 
 */
public class TrackMapView extends MapView implements ChannelListener {

	private Segment session;

	private Context context;

	private GraphTrackLayer positionOverlay;
	private GraphCursorLayer infoOverlay;
	private ChannelOverlay channelOverlay;

	private Sector selection;

	public TrackMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOverlays(context);
	}

	public TrackMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initOverlays(context);
	}

	private void initOverlays(Context context) {
		this.context = context;
		positionOverlay = new GraphTrackLayer(this.context);
		getOverlays().add(positionOverlay);
		infoOverlay = new GraphCursorLayer(this.context);
		getOverlays().add(infoOverlay);
		setZoomLevel(16);
	}

	/**
	 * Gets the info overlay.
	 */
	public final GraphCursorLayer getInfoOverlay() {
		return infoOverlay;
	}

	/**
	 * Sets the displayed sample.
	 * 
	 * @param sample the sample to show.
	 */
	public final void setSample(LibraryTrack sample) {
		positionOverlay.setSample(sample);
		infoOverlay.setSample(sample);
		invalidate();
	}

	public final void setSelection(Sector selected) {
		selection = selected;
		// Selecting hides the info overlay and clears the highlight; showSelection highlights
		// afterwards.
		infoOverlay.setVisible(false);
		positionOverlay.setSelection(selection);
		positionOverlay.setHighlighted(false);
	}

	@Override
	public final void setChannelData(ChannelValueVector path) {
		if (channelOverlay != null)
			getOverlays().remove(channelOverlay);
		// Stroke width 0 is used here, unlike SessionMapView.
		channelOverlay = new ChannelOverlay(path, 0);
		// Index 0 puts the channel data below the position and info overlays.
		getOverlays().add(0, channelOverlay);
	}

	public final void setSession(Segment session) {
		this.session = session;
		// The old channel overlay is dropped at once; a new one arrives through setChannelData
		// once loading calls back.
		if (channelOverlay != null)
			getOverlays().remove(channelOverlay);
		channelOverlay = null;
		if (this.session != null) {
			// This view is passed as the ChannelListener; 1024 * (8 + 1 + 1) is 10240.
			this.session.loadChannelData(this, this.session.getSource().getId(), Integer.MAX_VALUE, 3, 1,
					Long.MAX_VALUE,
					Long.MAX_VALUE,
					Long.MAX_VALUE,
					1024 * (8 + 1 + 1), true);
		}
	}

	/**
	 * Cancels the current selection.
	 */
	public final void clearSelection() {
		selection = null;
		// Clearing restores the info overlay that setSelection hid.
		infoOverlay.setVisible(true);
		positionOverlay.setHighlighted(false);
		positionOverlay.clearSelection();
	}

	/**
	 * Shows the specified sector.
	 * 
	 * @param selected the sector to show.
	 */
	public final void showSelection(Sector selected) {
		setSelection(selected);
		positionOverlay.setHighlighted(true);
	}

	/**
	 * Cancels the info view and redraws the map.
	 */
	public final void refresh() {
		infoOverlay.cancel();
		invalidate();
	}

	/**
	 * Selects the specified lap.
	 * 
	 * @param lap the lap to select.
	 */
	public final void selectLap(Sector lap) {
		// Same effect as setSelection, without the highlight that showSelection adds.
		setSelection(lap);
	}

	/**
	 * Previews a selection.
	 * 
	 * @param selection the selection.
	 */
	public final void previewSelection(Sector selection) {
		setSelection(selection);
	}

}
