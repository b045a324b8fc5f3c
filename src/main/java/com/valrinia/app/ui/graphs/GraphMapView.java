/*
 * Shows the graph's track on a map and follows the model's cursors as a GraphListener. init adds
 * the track, cursor, secondary point and primary point layers to the overlay list in that order,
 * and onSeriesChanged inserts a channel value line. Cursor moves raised by other views refresh the
 * cursors, move both markers and re-center the map on the primary position. Track changes are
 * passed to the track and cursor layers.
 */
package com.valrinia.app.ui.graphs;

import android.content.Context;
import android.util.AttributeSet;

import com.valrinia.app.ui.maps.GeoPoint;
import com.valrinia.app.ui.maps.MapView;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.jni.ChannelValueVector;

import unnamed.ChannelOverlay;
import unnamed.GraphChannel;
import unnamed.GraphCursorLayer;
import unnamed.GraphListener;
import unnamed.GraphModel;
import unnamed.GraphPointLayer;
import unnamed.GraphSeries;
import unnamed.GraphTrackLayer;

public class GraphMapView extends MapView implements GraphListener {
    private Context context;
    private GraphPointLayer secondPointLayer;
    private GraphPointLayer pointLayer;
    private GraphCursorLayer cursorLayer;
    private GraphTrackLayer trackLayer;
	private ChannelOverlay valueLine;
	private GraphModel graphModel;
	private int seriesIndex;

    public GraphMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
	}

	public GraphMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}

    private void init(Context context) {
        this.context = context;

        seriesIndex = Integer.MAX_VALUE;

        trackLayer = new GraphTrackLayer(this.context);
        getOverlays().add(trackLayer);

        cursorLayer = new GraphCursorLayer(this.context);
        getOverlays().add(cursorLayer);

        secondPointLayer = new GraphPointLayer(this.context, true);
        getOverlays().add(secondPointLayer);

        pointLayer = new GraphPointLayer(this.context, false);
        getOverlays().add(pointLayer);

        setZoomLevel(17);
    }

    private void updateTimeSpan(LibraryTrack newTrack) {
        trackLayer.setTrack(newTrack);
        cursorLayer.setTrack(newTrack);
    }

    private void updateTrackPoints() {
        if (graphModel != null && graphModel.getPrimarySeries() != null) {
            // updatePosition runs before the latitude, longitude and heading are read, so those
            // values follow the current cursor.
            graphModel.getPrimarySeries().updatePosition();
            final int lat = graphModel.getPrimarySeries().getLatitude(), lon = graphModel.getPrimarySeries().getLongitude(),
                    heading = graphModel.getPrimarySeries().getHeading();
            // Integer.MAX_VALUE in either coordinate means no position: the marker is cleared with
            // null and the map center is left alone, while a valid fix also re-centers the map.
            if (lat != Integer.MAX_VALUE && lon != Integer.MAX_VALUE) {
                final GeoPoint point = new GeoPoint(lat, lon);
                setMapCenter(point);
                pointLayer.setPosition(point);
            } else {
                pointLayer.setPosition(null);
            }
            // A heading of Integer.MAX_VALUE leaves the marker's previous heading unchanged.
            if (heading != Integer.MAX_VALUE) {
                pointLayer.setHeading(heading);
            }
        }
    }

    private void updateSecondPoints() {
        // These are the same steps for the secondary cursor, but the map is not re-centered;
        // without a secondary cursor its marker keeps its last state.
        if (graphModel.getSecondaryCursor() != null) {
            graphModel.getSecondaryCursor().updatePosition();
            final int lat = graphModel.getSecondaryCursor().getLatitude(), lon = graphModel.getSecondaryCursor().getLongitude(),
                    heading = graphModel.getSecondaryCursor().getHeading();
            if (lat != Integer.MAX_VALUE && lon != Integer.MAX_VALUE) {
                final GeoPoint point = new GeoPoint(lat, lon);
                secondPointLayer.setPosition(point);
            } else {
                secondPointLayer.setPosition(null);
            }

            if (heading != Integer.MAX_VALUE) {
                secondPointLayer.setHeading(heading);
            }
        }
    }

    @Override
    public final void onModelReset() {

    }

    @Override
    public final void onTrackChanged(LibraryTrack newTrack) {
        updateTimeSpan(newTrack);
    }

    @Override
    public final void onCursorMoved(Object graphView, long offsetMs) {
        // Events raised by this view itself are ignored, and updateCursors runs first so both
        // marker updates read fresh cursor positions.
        if (graphView != this) {
            graphModel.updateCursors();
            updateSecondPoints();
            updateTrackPoints();
        }
    }

	public final void setGraphModel(GraphModel graphModel) {
		if (this.graphModel != null) {
			this.graphModel.removeListener(this);
		}

		this.graphModel = graphModel;

		if (this.graphModel != null) {
			this.graphModel.addListener(this);
			// The new model's track is pushed to the layers at once instead of waiting for
			// onTrackChanged.
			updateTimeSpan(this.graphModel.getTrack());
		}
	}

    @Override
    public final void onSeriesChanged(GraphSeries value) {
        // Only changes to the current primary series are handled.
        if (graphModel == null || value != graphModel.getPrimarySeries()) return;
        updateTrackPoints();
        updateSecondPoints();
        // The previous value line is removed before a new one is built; if the map channel has no
        // values, no line is added back.
        getOverlays().remove(valueLine);
        if (graphModel.getPrimarySeries() != null) {
            final GraphSeries series1 = graphModel.getPrimarySeries();
            final int indexOfLine = seriesIndex;
            final GraphChannel channelValue = series1.getMapChannel();
            if (channelValue != null && channelValue.getValues() != null) {
                final Context context = this.context;
                final ChannelValueVector channelValue2 = channelValue.getValues();
                valueLine = new ChannelOverlay(channelValue2, 2.0F);
                // The line is inserted at index 1 of the overlay list instead of appended, so it
                // comes before every overlay from index 1 on.
                getOverlays().add(1, valueLine);
                invalidate();
            }
        }
    }

	@Override
	public final void onRangeChanged() {

	}

	@Override
	public final void onSeriesListChanged() {
        // A new series list only moves the primary marker.
        updateTrackPoints();
	}

	@Override
	public final void onValuesChanged() {

	}

	@Override
	public final void onRedrawRequested() {
        invalidate();
	}
}
