/*
 * Live map overlay that draws the current session's track as it is recorded. A Flinger on the
 * pending session's three position channels feeds onChannelsUpdated. That method projects each
 * sample that GeoPoint.areFinite accepts through tileSource and appends it to the open polyline. A
 * new polyline starts once the open one passes 50 points, and the oldest is dropped once 20 are
 * held. It then moves the arrow marker and centres the map on the last sample. setRenderer and
 * restoreState build the renderers. onResume draws the recorded track and subscribes to the
 * tracker, onPause clears the polylines and unsubscribes, and onDestroy disposes the filter.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackMapOverlay extends BaseMapPresenter implements TrapListener, Overlay {
    public final AppContainer app;
    public final ThemeResources paint;
    /**
     * Both names refer to one scheduler instance taken from app.components.
     */
    public final ValueHolder scheduler, moveScheduler;
    /**
     * All three names hold one shared DispatchRunnable, so refreshTask, moveRunnable and
     * filterUpdateRunnable are the same object.
     */
    public final DispatchRunnable refreshTask, moveRunnable, filterUpdateRunnable;
    public boolean moveScheduled;
    public MapController2 mapController;
    /**
     * Latitude, longitude and third channel value of the last sample; NaN until the first update.
     */
    public double lat;
    public double lon;
    public double altitude;
    public GeoPoint lastPoint;
    public TrackRenderer routeRenderer;
    public ArrowMarker arrowMarker;
    public final int segmentColor;
    /**
     * Polylines currently added to the map, oldest first; clearSegments removes each one from the
     * map before emptying the list.
     */
    public final ArrayList pendingSegments;
    public MapPolyline currentPolyline;
    public ArrayList currentSegments;
    public final TransferManager sessionInfo;
    public RaceSession sessionTrack;
    public final String latKey;
    public final String lonKey;
    public final String altitudeKey;
    public Flinger trackFilter;
    /**
     * Passed to each range request. It is NaN at the start and after a configuration change, and
     * otherwise 0.001 past the older of the two channels' last times.
     */
    public double lastTimestamp;

    public TrackMapOverlay(AppContainer app, LiveSessionPresenter presenter, MapFragment mapView) {
        super(app, mapView);
        this.app = app;
        this.paint = new ThemeResources(app.appContext, app, FetchPolicy.None);
        this.scheduler = this.moveScheduler = app.components.scheduler();
        this.refreshTask = this.moveRunnable = this.filterUpdateRunnable = new DispatchRunnable(this, 12);
        this.lat = Double.NaN;
        this.lon = Double.NaN;
        this.altitude = Double.NaN;
        // If the Position page is cached, it is given this overlay as its panel.
        PanelView view = (PanelView) presenter.pageCache.get(PageKind.Position);
        if (view != null) {
            ((PositionPageController) view).panel = this;
        }
        this.segmentColor = this.paint.styleSet.getColor(603);
        this.pendingSegments = new ArrayList();
        this.sessionInfo = (TransferManager) app.deviceStorage.currentSession;
        if (this.sessionInfo != null) {
            this.sessionTrack = this.sessionInfo.pendingSession;
        }
        this.lastTimestamp = Double.NaN;
        // These keys both register the channels and look up their vectors in onChannelsUpdated, so
        // the same values must serve both.
        this.latKey = TimeUtil.channelName(1, 44);
        this.lonKey = TimeUtil.channelName(1, 45);
        this.altitudeKey = TimeUtil.channelName(1, 6);
        // Without a pending session no filter exists, so scheduleFilterUpdate does nothing.
        if (this.sessionTrack != null) {
            this.trackFilter = new Flinger(this.sessionTrack, this, true);
            this.trackFilter.configure(20, false);
            this.trackFilter.addChannel(this.latKey);
            this.trackFilter.addChannel(this.lonKey);
            this.trackFilter.addChannel(this.altitudeKey);
            this.trackFilter.setSampling(0.2d, 3.0d, 20, 2);
        }
    }

    @Override
    public final ActionBase createLayer() {
        return new SimpleAction(2);
    }

    @Override
    public final MapController2 createRenderer() {
        return this.mapController;
    }

    /**
     * Requires createRouteRenderers to have run, because both the marker and the route renderer
     * are dereferenced here.
     */
    @Override
    public final void onInitialize() {
        this.arrowMarker.updateMarker();
        this.routeRenderer.draw();
    }

    @Override
    public final void onConfigChanged() {
        if (this.routeRenderer != null) {
            this.routeRenderer.setTileSource(this.tileSource);
            if (this.routeRenderer != null) {
                this.routeRenderer.setHighlight(null);
            }
        }
        // The drawn polylines hold points projected through tileSource when they arrived, so they
        // are dropped and lastTimestamp is reset to NaN before data is requested again.
        clearSegments();
        this.lastTimestamp = Double.NaN;
        scheduleFilterUpdate();
    }

    @Override
    public final void onError(Track2 track, Throwable e) {
        drawCurrentPosition(track);
    }

    @Override
    public final void onItemSelected(MapTextLabel item) {
        this.routeRenderer.selectLabel(item);
    }

    @Override
    public final void onDataLoaded() {
        this.routeRenderer.refresh();
    }

    @Override
    public final void setRenderer(MapController2 renderer) {
        if (this.mapController != null) {
            // clearSegments removes overlays through mapController, so it must run while the old
            // controller is still stored.
            clearSegments();
            this.mapController = renderer;
            createRouteRenderers();
            return;
        }
        // Only for the first controller is the view fixed at zoom 17 with scrolling disabled.
        this.mapController = renderer;
        this.mapController.getMapView().setZoomLevel(17.0f);
        this.mapController.getMapView().setScrollingEnabled(false);
    }

    @Override
    public final void onChannelsUpdated(boolean forceRefresh) {
        ChannelVector v1 = this.trackFilter.getChannel(this.latKey);
        ChannelVector v2 = this.trackFilter.getChannel(this.lonKey);
        ChannelVector valueVector = this.trackFilter.getChannel(this.altitudeKey);
        if (v1 != null && v2 != null && valueVector != null) {
            if (!Double.isNaN(v1.lastTime) && !Double.isNaN(v2.lastTime)) {
                // Example: last times of 12.5 and 12.4 give 12.401, the value passed to the next
                // range request.
                this.lastTimestamp = Math.min(v1.lastTime, v2.lastTime) + 1.0E-3d;
            }
            // Taking the shortest vector keeps valueAt(i) in range for all three channels.
            int count = Math.min(Math.min(v1.count, v2.count), valueVector.count);
            for (int i = 0; i < count; i++) {
                this.lat = v1.valueAt(i);
                this.lon = v2.valueAt(i);
                this.altitude = valueVector.valueAt(i);
                double lat = v1.valueAt(i);
                double lng = v2.valueAt(i);
                boolean atEnd = i == count - 1;
                if (GeoPoint.areFinite(lat, lng)) {
                    GeoPoint point = new GeoPoint(this.tileSource.projectX(lat, lng), this.tileSource.projectY(lat, lng));
                    // The point is appended to the open polyline, and the map update is pushed
                    // only once, on the last sample of the batch.
                    if (!(this.currentPolyline == null || this.currentSegments == null)) {
                        this.currentSegments.add(point);
                        if (atEnd) {
                            this.mapController.updateOverlay(this.currentPolyline, false);
                        }
                    }
                    // Start a new polyline when none is open or the open one holds more than 50 points.
                    if (this.currentPolyline == null || this.currentSegments == null || this.currentSegments.size() > 50) {
                        // The replaced polyline is pushed to the map here unless this is the last
                        // sample, where it was already pushed above.
                        if (!atEnd && this.currentPolyline != null) {
                            this.mapController.updateOverlay(this.currentPolyline, false);
                        }
                        this.currentSegments = new ArrayList();
                        // Seeding with the previous point joins the new polyline to the old one.
                        // For example, when the old list reaches 51 points, the new one starts
                        // with points 50 and 51.
                        if (this.lastPoint != null) {
                            this.currentSegments.add(this.lastPoint);
                        }
                        this.currentSegments.add(point);
                        this.currentPolyline = new MapPolyline(2);
                        this.currentPolyline.color = this.segmentColor;
                        this.currentPolyline.width = 2.0f;
                        this.currentPolyline.points = this.currentSegments;
                        this.pendingSegments.add(this.currentPolyline);
                        this.mapController.addOverlay(this.currentPolyline);
                    }
                    // Reaching 20 removes the oldest polyline from both the map and the list, so
                    // at most 19 remain after each sample.
                    if (this.pendingSegments.size() >= 20) {
                        this.mapController.removeOverlay((MapOverlayItem) this.pendingSegments.remove(0));
                    }
                    this.lastPoint = point;
                }
            }
            // Uses the fields left by the last loop iteration. The arrow gets the projected
            // position and the third channel's value as heading, and the map is centred on that
            // position.
            if (this.sessionTrack != null && GeoPoint.areFinite(this.lat, this.lon)) {
                double tx = this.tileSource.projectX(this.lat, this.lon);
                double ty = this.tileSource.projectY(this.lat, this.lon);
                this.arrowMarker.latitude = tx;
                this.arrowMarker.longitude = ty;
                this.arrowMarker.heading = this.altitude;
                this.arrowMarker.updateMarker();
                this.mapController.getMapView().setCenter(tx, ty);
            }
        }
    }

    public final void createRouteRenderers() {
        // Renderers are rebuilt from scratch on each call; the tracker's track is attached only
        // when a session exists.
        this.routeRenderer = new TrackRenderer(this.mapController, this.paint, 1.0f, Float.MAX_VALUE, false, true);
        if (this.sessionInfo != null) {
            this.routeRenderer.setTrack((Track2) this.sessionInfo.tracker.tracksByName);
        }
        this.arrowMarker = new ArrowMarker(this.mapController, this.paint, 3.0f, -65536, 255);
        // The tile source is refreshed before the renderer receives it, and a range request is
        // issued afterwards.
        refreshTileSource();
        this.routeRenderer.setTileSource(this.tileSource);
        scheduleFilterUpdate();
    }

    public final void scheduleFilterUpdate() {
        // Skipped while the filter is still loading, or when there is no session or no filter, for
        // example after onDestroy.
        if (this.sessionTrack != null && this.trackFilter != null && !this.trackFilter.loading) {
            this.trackFilter.requestRange(Double.NaN, Double.NaN, this.lastTimestamp, Double.NaN, Double.NaN, Double.NaN, 500, 3);
        }
    }

    public final void clearSegments() {
        int size = this.pendingSegments.size();
        for (int i = 0; i < size; i++) {
            this.mapController.removeOverlay((MapOverlayItem) this.pendingSegments.get(i));
        }
        this.pendingSegments.clear();
        this.currentPolyline = null;
        this.currentSegments = null;
        // Forgetting lastPoint keeps the next polyline from joining the cleared track.
        this.lastPoint = null;
    }

    /**
     * Converts the bounds in place from latitude/longitude corners to projected coordinates. The
     * south-west corner goes into south and west, and the north-east corner into north and east.
     * The view is then fitted to them with argument 10.
     */
    public final void drawPoint(MapBounds worldPos) {
        double x0 = this.tileSource.projectX(worldPos.south, worldPos.west);
        double y0 = this.tileSource.projectY(worldPos.south, worldPos.west);
        double x1 = this.tileSource.projectX(worldPos.north, worldPos.east);
        double y1 = this.tileSource.projectY(worldPos.north, worldPos.east);
        worldPos.south = x0;
        worldPos.west = y0;
        worldPos.north = x1;
        worldPos.east = y1;
        this.mapController.getMapView().fitBounds(worldPos, 10.0f);
    }

    public final void drawCurrentPosition(Track2 track) {
        if (this.routeRenderer != null) {
            this.routeRenderer.setTrack(track);
            if (track != null && GeoPoint.areFinite(this.lat, this.lon)) {
                // Bounds come from the track with a scaled margin. When the track yields none,
                // nothing is fitted; otherwise the bounds are widened to include the current
                // position.
                MapBounds bounds = track.getBounds(TimeUtil.scaled(1.5696123057604773E-5d));
                if (bounds != null) {
                    bounds.include(this.lat, this.lon);
                }
                if (bounds != null) {
                    drawPoint(bounds);
                }
            }
        }
    }

    @Override
    public final boolean restoreState(CoStateBundle beforeBundle, CoStateBundle restoredBundle) {
        // The bundles are ignored; restoring only builds the renderers and schedules a data
        // request.
        createRouteRenderers();
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        return this.app.createSaveState();
    }

    @Override
    public final void onUpdate(GeoBounds geoBounds) {
        if (this.routeRenderer != null) {
            this.routeRenderer.setHighlight(null);
        }
        if (geoBounds != null && GeoPoint.areFinite(this.lat, this.lon)) {
            double margin = TimeUtil.scaled(2.3544184586407157E-5d);
            // Builds bounds from the given corners, inflates them by a scaled margin and adds the
            // current position before the view is fitted.
            MapBounds bounds = new MapBounds(geoBounds.minLat, geoBounds.minLng);
            bounds.expandTo(geoBounds.maxLat, geoBounds.maxLng);
            bounds.inflate(margin);
            bounds.include(this.lat, this.lon);
            drawPoint(bounds);
        }
    }

    @Override
    public final void onDestroy() {
        if (this.trackFilter != null) {
            this.trackFilter.dispose();
            // Nulling the field makes scheduleFilterUpdate skip after disposal.
            this.trackFilter = null;
        }
    }

    @Override
    public final void onResume() {
        if (this.sessionInfo != null) {
            drawCurrentPosition((Track2) this.sessionInfo.tracker.tracksByName);
            // Paired with the listener removal in onPause.
            this.sessionInfo.tracker.listeners.add(this);
        }
    }

    @Override
    public final void onPause() {
        clearSegments();
        this.moveScheduled = false;
        this.scheduler.cancel(this.refreshTask);
        if (this.sessionInfo != null) {
            this.sessionInfo.tracker.listeners.remove(this);
        }
    }
}
