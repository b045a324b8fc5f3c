/*
 * Map presenter paired with a TrackController. Its constructor wires itself into that controller,
 * takes the controller's session as track source, shows its track, replays the controller's state
 * into the matching select or editor call, and then loads libraryRef. initOverlays builds the trap
 * layer, the track tile overlay and the arrow marker and centers the camera; it runs from
 * restoreState, or from setRenderer when a renderer was already set. Several methods dereference
 * trapLayer, trapOverlay or map unchecked, so they rely on initOverlays having run. Positions come
 * from session channels through positionSource and a Flinger, or from the shared LocationTracker's
 * GPS, registered in registerLocation and released in onPause.
 */
package unnamed;

import android.location.LocationManager;

/**
 * Track editor map presenter.
 */
public final class TrackMapController extends BaseMapPresenter implements MapListener, Overlay {
    /**
     * Parent controller.
     */
    public final TrackController trackController;
    /**
     * Starts equal to trackController. initOverlays hands it to each new trap layer, and
     * TrackController.releaseResources reassigns it.
     */
    public TrackController parentController;

    public final AppContainer services;

    /**
     * Map being drawn on.
     */
    public MapController2 map;

    /**
     * Trap layer.
     */
    public TrapLayer trapLayer;

    /**
     * Whether the map was already positioned.
     */
    public boolean isLocationInitialized;

    /**
     * Track being displayed in the overlay.
     */
    public Track2 track;

    /**
     * Source of GPS data so we can display the current position on the map.
     */
    public RaceSession trackSource;

    /**
     * Channel readers for the current position.
     */
    public final TypedHolder positionSource;

    /**
     * Reads the track channels from the track source.
     */
    public Flinger flinger;

    /**
     * Helper to simplify interactions with the activity.
     */
    public final MapFragment listener;

    /**
     * Trap information to display on the map.
     */
    public GeoBounds editorTrap;

    /**
     * Trap marker.
     */
    public ArrowMarker trapOverlay;

    /**
     * Overlay options.
     */
    public boolean centerOnTrap;
    /**
     * True while this is observing either the session owner or the LocationTracker. It guards
     * registerLocation against registering twice and tells onPause to unregister.
     */
    public boolean isRegistered;
    public boolean isUserMoving;
    /**
     * Set when centerOnTrack found no coordinates, so that marker updates recenter the camera;
     * setOverlayVisible clears it.
     */
    public boolean hasNoLocation;
    public final ThemeResources locationProvider;

    /**
     * Creates the controller.
     */
    public TrackMapController(final AppContainer services, final TrackController repository, final MapFragment listener) {
        super(services, listener);
        this.services = services;
        locationProvider = services.createScreenController(FetchPolicy.None);
        this.listener = listener;
        this.positionSource = new TypedHolder(21);
        trackController = repository;
        repository.trackMap = this;
        parentController = repository;
        if (trapLayer != null) trapLayer.controller = repository;

        // The session's current race becomes the track source when a session is open; otherwise
        // trackSource stays null.
        if (repository.session != null) {
            setTrackSource(repository.session.currentSession());
        }
        // trackMap was just set to this, and no trap layer exists yet, so this only records the
        // track and resets isLocationInitialized.
        repository.trackMap.setTrack(repository.track);

        // Following the case comments, this replays the controller's state. ViewingTrap reselects
        // the stored index, and the editors reopen with centerOnNewTrap true, which dereferences
        // the controller's editorTrap, so its restoreState must already have run.
        switch (EnumUtil.ordinal(repository.state)) {
            // ViewingTrack
            case 0: {
                repository.activity.updateViews();
            }
            break;

            // ViewingTrap
            case 1: {
                repository.selectTrap(repository.trapIndex, true);
            }
            break;

            // TrackInfoEditor
            case 2: {
                repository.showTrackInfoEditor();
            }
            break;

            // TrapEditorType
            case 3: {
                repository.showTrapEditorType(true);
            }
            break;

            // TrapEditorPosition
            case 4: {
                repository.showTrapEditorPosition();
            }
            break;

            // TrapEditorRotation
            case 5: {
                repository.showTrapEditorRotation(true);
            }
            break;

            // TrapEditorWidth
            case 6: {
                repository.showTrapEditorWidth(true);
            }
            break;

            default: {
            }
            break;
        }

        // Runs after the replay, so a track found synchronously goes through setTrack and, in
        // ViewingTrap, a second selectTrap. libraryRef has to be non-null.
        repository.loadTrack(repository.libraryRef, false);

        trackKey = TimeUtil.keyFor(1, 44);
        trapKey = TimeUtil.keyFor(1, 45);
    }

    @Override
    public final ActionBase createLayer() {
        return new ActionHandler2(this, 15);
    }

    @Override
    public final MapController2 createRenderer() {
        return map;
    }

    @Override
    public final void onInitialize() {
        // Relies on initOverlays having created trapLayer and trapOverlay; in the position editor
        // (state 5) the activity views are refreshed once more.
        trapLayer.initialize();
        trapOverlay.updateMarker();
        if (trackController.state == 5) {
            trackController.activity.updateViews();
        }
    }

    @Override
    public final void onConfigChanged() {
        // Both layers are reprojected onto the current tileSource, but only the track overlay
        // triggers a map refresh.
        if (trackLayer != null) {
            trackLayer.setProjection(tileSource);
            refreshMap();
        }

        if (trapLayer != null) {
            trapLayer.setProjection(tileSource);
        }
    }

    /**
     * Items/Layer support.
     */
    @Override
    public final void onItemSelected(final MapTextLabel item) {
        trapLayer.handleItemSelected(item);
    }

    @Override
    public final void onDataLoaded() {
        trapLayer.handleDataLoaded();
    }

    @Override
    public final void setRenderer(final MapController2 map) {
        // Overlays are rebuilt only when a renderer had already been set; a first call just stores
        // it, and restoreState builds the overlays.
        final boolean alreadyCreated = (this.map != null);
        this.map = map;
        if (alreadyCreated) {
            initOverlays();
        }
    }

    @Override
    public final void setOverlayVisible(final boolean visible) {
        // The visible flag is ignored; a call only clears hasNoLocation, so later marker updates
        // stop recentering the camera.
        hasNoLocation = false;
    }

    @Override
    public final void onChannelsUpdated(final boolean changed) {
        // Redraws only when both channels have data, reprojecting the layers onto a refreshed
        // tileSource before handing both vectors to the track overlay.
        if (trackLayer != null && flinger != null) {
            final ChannelVector trackData = flinger.getChannel(this.trackKey);
            final ChannelVector trapData = flinger.getChannel(trapKey);
            if (trackData != null && trapData != null) {
                refreshTileSource();
                trackLayer.setProjection(tileSource);
                if (trapLayer != null) {
                    trapLayer.setProjection(tileSource);
                }
                trackLayer.setTrack(trackData, trapData, null, 0, 2.147483647E9, 2.147483647E9, false);
                refreshMap();
            }
        }
    }

    // Initialization.
    public final void initOverlays() {
        // Order matters here. The trap layer must exist before setTrack gets past its null check
        // to center and register, and the track overlay must exist before setTrackSource so that a
        // Flinger is built.
        trapLayer = new TrapLayer(map, locationProvider, 2.0f, Float.MAX_VALUE, false, true);
        trapLayer.controller = parentController;
        if (editorTrap != null) trapLayer.setEditorTrap(editorTrap, centerOnTrap);
        // Fails fast with a NullPointerException when no renderer has been set.
        map.getClass();
        trackLayer = new TrackOverlay(locationProvider, 128, true);
        map.addTileOverlay(trackLayer, 1.0f);
        setTrack(track);
        setTrackSource(trackSource);

        trapOverlay = new ArrowMarker(map, locationProvider, 3.0f, 0xFFFF0000, 0xFF);

        // Center the map on the track.
        centerOnTrack();
    }

    /**
     * Positions the map on the track, or on the last known location.
     */
    public final void centerOnTrack() {
        // setTrack resets isLocationInitialized and it is set once the camera is placed, so
        // repeated calls are skipped after success; with no track nothing happens.
        if (!isLocationInitialized && track != null) {
            refreshTileSource();
            final MapBounds mv = track.getBounds(TimeUtil.convertDistance(1.5696123057604773E-5));
            if (mv != null) {
                // For example, south 10 and north 12 give center 11 and a half-height of 2 × 1.75
                // / 2 = 1.75, enlarging the span to 9.25 to 12.75.
                final double centerLatitude = (mv.south + mv.north) / 2.0;
                final double centerLongitude = (mv.west + mv.east) / 2.0;
                final double scale = 1.75f;
                // Enlarge the bounds around their center.
                final double halfHeight = (mv.north - mv.south) * scale / 2.0;
                mv.south = centerLatitude - halfHeight;
                mv.north = centerLatitude + halfHeight;
                final double halfWidth = (mv.east - mv.west) * scale / 2.0;
                mv.west = centerLongitude - halfWidth;
                mv.east = centerLongitude + halfWidth;
                // The enlarged corners are projected and written back into the same MapBounds,
                // which then holds x/y: south and west take the south-west corner's x and y, north
                // and east take the north-east corner's.
                final double newX = tileSource.projectX(mv.south, mv.west);
                final double newY = tileSource.projectY(mv.south, mv.west);
                final double newX2 = tileSource.projectX(mv.north, mv.east);
                final double newY2 = tileSource.projectY(mv.north, mv.east);
                mv.south = newX;
                mv.west = newY;
                mv.north = newX2;
                mv.east = newY2;
                map.getCamera().fitBounds(mv, 0.0f);
                isLocationInitialized = true;
                return; // EARLY EXIT
            }

            double latitude;
            double longitude;

            // Obtain our last known location first.
            if (trackSource != null) {
                latitude = trackSource.averageOfValues9And11();
                longitude = trackSource.averageOfValues10And12();
            } else {
                latitude = Double.NaN;
                longitude = Double.NaN;
            }

            // If we do not have that, try the track.
            if (!GeoPoint.areFinite(latitude, longitude)) {
                latitude = track.getCenterLatitude();
                longitude = track.getCenterLongitude();
            }

            // If neither of those exists, only set the zoom level.
            if (!GeoPoint.areFinite(latitude, longitude)) {
                // isLocationInitialized stays false so a later call retries, and hasNoLocation
                // makes the next marker update recenter the camera.
                map.getCamera().setZoomLevel(16.0f);
                hasNoLocation = true;
            } else {
                map.getCamera().setCenter(tileSource.projectX(latitude, longitude), tileSource.projectY(latitude, longitude));
                map.getCamera().setZoomLevel(16.0f);
                isLocationInitialized = true;
            }
        }
    }

    public final void refreshMap() {
        map.refresh();
    }

    /**
     * Channel keys assigned at the end of the constructor. setTrackSource runs there before they
     * are set, but it reads them only once trackLayer exists.
     */
    public final String trackKey;
    public final String trapKey;
    public TrackOverlay trackLayer;

    /**
     * Updates the current position marker.
     */
    public final void updateTrapPosition(final double latitude, final double longitude, final double rotation) {
        // Does nothing until initOverlays has created the marker. The projected x and y are stored
        // in the marker's latitude and longitude fields.
        if (trapOverlay != null) {
            isUserMoving = true;
            listener.bindControls();
            final double projX = tileSource.projectX(latitude, longitude);
            final double projY = tileSource.projectY(latitude, longitude);
            final ArrowMarker arrow = trapOverlay;
            arrow.latitude = projX;
            arrow.longitude = projY;
            arrow.heading = rotation;
            arrow.updateMarker();
            if (hasNoLocation) {
                map.getCamera().setCenter(projX, projY);
            }
        }
    }

    /**
     * Updates the track source for the overlays.
     */
    public final void setTrackSource(final RaceSession gnssUpdaterSource) {
        this.trackSource = gnssUpdaterSource;
        // The previous readers and Flinger are closed before all three position readers are
        // rebound to the new source, which may be null.
        positionSource.closeAll();
        if (flinger != null) {
            flinger.close();
            flinger = null;
        }
        final RaceSession src = trackSource;
        ((ResourceMonitor) positionSource.primary).register(src);
        ((ResourceMonitor) positionSource.secondary).register(src);
        ((ResourceMonitor) positionSource.tertiary).register(src);
        // The Flinger is built only once the track overlay exists; initOverlays calls this again
        // with the stored source to reach that point.
        if (trackLayer != null) {
            trackLayer.setTrack(null, null, null, 0, 2.147483647E9, 2.147483647E9, false);
            refreshMap();
            if (trackSource != null) {
                flinger = new Flinger(trackSource, this, true);
                flinger.setCapacity(20, false);
                flinger.addChannel(trackKey);
                flinger.addChannel(trapKey);
                flinger.setSmoothing(0.2, 3.0, 20, 2);
                flinger.setRange(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 10_240, 2);
            }
        }
    }

    /**
     * Sets the map track shown in the top overlay.
     */
    public final void setTrack(Track2 _track) {
        this.track = _track;
        isLocationInitialized = false;
        // Before initOverlays only the track is recorded; initOverlays calls this again to apply
        // it.
        if (trapLayer == null) return;
        trapLayer.setTrack(track);
        refreshTileSource();
        trapLayer.setProjection(tileSource);
        centerOnTrack();
        registerLocation();
    }

    /**
     * Starts receiving positions from the session or from the GPS receiver.
     */
    public final void registerLocation() {
        if (!isRegistered) {
            // With a session that has a fragment, positions come from the session owner's
            // listeners. Otherwise GPS is used only for a track that is not positioned, and if
            // neither applies isRegistered stays false, so onResume retries.
            if (trackSource != null && trackSource.hasFragment()) {
                isRegistered = true;
                final TransferManager controller = trackSource.getOwner();
                if (controller != null) {
                    controller.listeners.addObserver(this);
                }
            } else {
                if ((track != null) && !track.isPositioned()) {
                    final LocationTracker tracker = services.trackImporter;
                    final MediaSeekIndex observers = tracker.listeners;
                    observers.addObserver(this);
                    // observers now includes this, so GPS starts whenever the tracker is not
                    // already listening, provided the provider is enabled and fine location is
                    // granted (PERMISSION_GRANTED is 0).
                    if (observers.entries.size() > 0 && !tracker.isListening) {
                        tracker.isListening = true;
                        final LocationManager manager = tracker.locationManager;
                        if (manager != null && manager.isProviderEnabled("gps")
                                && PermissionUtil.checkSelfPermission(tracker.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            tracker.locationManager.requestLocationUpdates("gps", 0L, 0.0F, tracker);
                        }
                    }
                    isRegistered = true;
                }
            }
        }
    }

    /**
     * Displays a trap as editable.
     */
    public final void showEditorTrap(final GeoBounds trap, boolean centerOnTrap, final boolean centerOnNewTrap) {
        this.editorTrap = trap;
        this.centerOnTrap = centerOnTrap;

        // Without a trap layer the trap is only stored for initOverlays to apply later.
        // centerOnNewTrap true jumps the camera to the trap's center, and false animates there.
        if (trapLayer != null) {
            trapLayer.setEditorTrap(trap, centerOnTrap);
            final MapController camera = map.getCamera();
            final double optional = tileSource.projectX(editorTrap.centerLat, editorTrap.centerLng);
            if (!centerOnNewTrap) {
                camera.animateCenter(optional, tileSource.projectY(editorTrap.centerLat, editorTrap.centerLng), null);
                return;
            }
            camera.setCenter(optional, tileSource.projectY(editorTrap.centerLat, editorTrap.centerLng));
        }
    }

    @Override
    public final boolean restoreState(CoStateBundle savedState, CoStateBundle callerState) {
        // Only callerState's flag is read and savedState is ignored; overlays are always rebuilt,
        // so map must already be set.
        if (callerState != null) this.isLocationInitialized = callerState.bundle.getBoolean("locationInitialized", false);
        this.initOverlays();
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle outPersistableBundle = this.services.createSaveState();
        outPersistableBundle.putBoolean("locationInitialized", this.isLocationInitialized);
        return outPersistableBundle;
    }

    public final void onLocationUpdate() {
        // The three session channels are read as latitude, longitude and rotation for the marker;
        // without a session fragment nothing is updated.
        if (trackSource != null && trackSource.hasFragment()) {
            final double latitude = ((ResourceMonitor) positionSource.primary).getCurrentValue();
            final double longitude = ((ResourceMonitor) positionSource.secondary).getCurrentValue();
            final double rotation = ((ResourceMonitor) positionSource.tertiary).getCurrentValue();
            updateTrapPosition(latitude, longitude, rotation);
        }
    }

    @Override
    public final void releaseResources() {
        positionSource.closeAll();
        if (flinger != null) {
            flinger.close();
            flinger = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removes this from both the tracker and the session owner, whichever registerLocation
        // used; GPS updates stop once the tracker has no observers left.
        if (isRegistered) {
            isRegistered = false;
            final LocationTracker tracker = services.trackImporter;
            final MediaSeekIndex observers = tracker.listeners;
            observers.removeObserver(this);
            if (observers.entries.size() == 0 && tracker.isListening) {
                tracker.isListening = false;
                final LocationManager manager = tracker.locationManager;
                if (manager != null) {
                    manager.removeUpdates(tracker);
                }
            }
            if (trackSource != null) {
                final TransferManager controller = trackSource.getOwner();
                if (controller != null) controller.listeners.removeObserver(this);
            }
        }
    }

    public final void onError(Exception e) {
    }

    @Override
    public final void onDestroy() {}

    @Override
    public final void onResume() {
        super.onResume();
        // Re-registers after onPause cleared isRegistered.
        registerLocation();
    }
}
