/*
 * Map layer that shows a latitude/longitude track in three parts: an arrow at the cursor position,
 * a route overlay with an optional highlight channel and, outside the dark theme, a thinned set of
 * points along the path. attachController builds the arrow, route and point pipeline for a map,
 * refresh recomputes all three from the channels named in the fields, and detach removes them from
 * the map. Channel data is looked up by name through the inherited flinger, and positions pass
 * through projection before they reach the map.
 */
package unnamed;

import java.util.ArrayList;

public final class PathLayer extends Layer {
    public final ThemeResources theme;
    public final AnalysisMapOverlay overlay;
    public ArrowMarker arrow;
    public MapController2 mapController;
    public ProgramPipeline pipeline;
    public TrackOverlay route;
    /**
     * Maps latitude and longitude to map coordinates; it is also handed to the pipeline and the
     * route, so the arrow, points and route all use the same mapping.
     */
    public Projection projection = new SessionsResponse();
    public DeviceSelector primarySelector;
    public DeviceSelector secondarySelector;
    public final TaggedHolder channelValues = new TaggedHolder(11);
    /**
     * Channel names are resolved through the flinger on every refresh; a null time channel clears
     * the path points.
     */
    public String timeChannel;
    public String distanceChannel;
    public String latitudeChannel;
    public String longitudeChannel;
    public String headingChannel;
    public String highlightChannel;

    public PathLayer(ComparisonTask task, AnalysisModel analysisModel, ThemeResources theme, AnalysisMapOverlay overlay) {
        super(task, analysisModel, 5);
        this.theme = theme;
        this.overlay = overlay;
        DeviceSelector DEFAULT = DeviceSelector.DEFAULT;
        this.secondarySelector = DEFAULT;
        this.primarySelector = DEFAULT;
        setDrawOrder(20);
    }

    @Override
    public final void detach() {
        super.detach();
        ArrowMarker arrowMarker = this.arrow;
        if (arrowMarker != null) {
            Track marker = arrowMarker.marker;
            if (marker != null) {
                arrowMarker.map.detachOverlay(marker);
            }
        }
        ProgramPipeline pipeline = this.pipeline;
        if (pipeline != null) {
            pipeline.releaseEntries();
        }
        TrackOverlay route = this.route;
        if (route != null) {
            this.mapController.removeTileOverlay(route);
        }
    }

    @Override
    public final void refresh() {
        // Each step returns early when attachController never created its part.
        updateArrow();
        updatePath();
        updateHighlight();
    }

    public final void attachController(MapController2 mapInterface) {
        this.mapController = mapInterface;
        if (mapInterface != null) {
            // The dark theme sets the arrow alpha and the route value, and it also decides whether
            // a point pipeline is built at all; with no pipeline, updatePath does nothing.
            boolean mirrored = FeatureRegistry.isDarkTheme(this.model.displayMode);
            int currentBackgroundColor = ColorUtil.getColor(this.model.displayMode, 0, false);
            float radius = mirrored ? 5.0f : 5.0f;
            int alpha = mirrored ? 82 : 255;
            ThemeResources theme = this.theme;
            this.arrow = new ArrowMarker(mapInterface, theme, radius, currentBackgroundColor, alpha);
            this.mapController.getClass();
            this.route = new TrackOverlay(this.theme, mirrored ? 92 : 192, true);
            this.mapController.addTileOverlay(this.route, mirrored ? 3.0F : 2.0F);
            if (!mirrored) {
                ProgramPipeline pipeline = new ProgramPipeline();
                pipeline.handlersByName = new SessionsResponse();
                pipeline.context = mapInterface;
                pipeline.activeSlots = this.theme;
                pipeline.handlers = new ArrayList<>();
                // This first update runs on an empty handler list; updatePath fills the list
                // later.
                pipeline.updateEntries();
                this.pipeline = pipeline;
            }
        }
    }

    public final void updatePath() {
        ProgramPipeline pipeline;
        pipeline = this.pipeline;
        if (pipeline == null) {
            return;
        }
        // The pipeline takes the current projection before any points are built.
        pipeline.handlersByName = projection;
        String timeChannelName = this.timeChannel;
        if (timeChannelName == null) {
            pipeline.releaseEntries();
            ((ArrayList) pipeline.handlers).clear();
            return;
        }
        Flinger colorSchemeManager = this.flinger;
        ChannelVector timeChannel = colorSchemeManager.getChannel(timeChannelName);
        ChannelVector distanceChannel2 = colorSchemeManager.findChannel(this.distanceChannel);
        ChannelVector latitudeChannel = colorSchemeManager.getChannel(this.latitudeChannel);
        ChannelVector longitudeChannel = colorSchemeManager.getChannel(this.longitudeChannel);
        // If any of the four channels is missing, the old points are released and the list is
        // emptied, so no stale points remain.
        if (latitudeChannel == null || longitudeChannel == null || timeChannel == null || distanceChannel2 == null) {
            pipeline = this.pipeline;
            pipeline.releaseEntries();
            ((ArrayList) pipeline.handlers).clear();
            return;
        }
        double timeChannelEndTime = getEndTime(this.timeChannel);
        double timeChannelStartTime = getStartTime(this.timeChannel);
        pipeline = this.pipeline;
        int programId = this.primarySelector.channelId;
        ArrayList handlers = (ArrayList) pipeline.handlers;
        pipeline.releaseEntries();
        if (Double.isNaN(timeChannelStartTime) || Double.isNaN(timeChannelEndTime)) {
            return;
        }
        handlers.clear();
        pipeline.programId = programId;
        double[] distances = distanceChannel2.values;
        double[] times = timeChannel.values;
        double[] latitudes = latitudeChannel.values;
        double[] longitudes = longitudeChannel.values;

        if (distances == null || times == null || latitudes == null || longitudes == null) {
            return;
        }

        // Taking the shortest of the four arrays keeps every index below the length of all of
        // them, and the coarsening passes reuse these indices, so the lookups below stay in range.
        int length = Math.min(Math.min(distances.length, times.length), Math.min(latitudes.length, longitudes.length));

        // Example: a time span of 600 gives a minimum of 12, while a span of 30 gives 0.6, which
        // is raised to the floor of 1.
        double minSegmentDuration = (timeChannelEndTime - timeChannelStartTime) / 50.0;
         SegmentTracker segmentTracker = new SegmentTracker();
         if (minSegmentDuration < 1.0) {
            minSegmentDuration = 1.0;
         }

        for (int i = 0; i < length; i++) {
            AnnotationMapBuilder.updateSegments(segmentTracker, i, times[i], minSegmentDuration);
        }

        // A tracker that ends in a direction other than 1 still holds its last extreme, which is
        // appended as a closing record.
        if (segmentTracker.direction != 1) {
            int type = segmentTracker.extremeIndex;
            double timestamp = segmentTracker.extremeValue;
            SegmentRecord lastSegment = new SegmentRecord(timestamp, type, 1);
            segmentTracker.records.add(lastSegment);
        }
         // Coarsen the segments until at most 300 remain.
         while (true) {
            ArrayList record = segmentTracker.records;
            if (record.size() <= 300) {
               break;
            }
            // Doubling the minimum duration and feeding in only the previous records makes each
            // pass work on a smaller set; for example, 700 records at 12 are retried at 24, then
            // at 48, until 300 or fewer remain.
            minSegmentDuration *= 2.0;
             segmentTracker = new SegmentTracker();
            for (Object obj : record) {
               SegmentRecord segment2 = (SegmentRecord) obj;
               AnnotationMapBuilder.updateSegments(segmentTracker, segment2.index, segment2.time, minSegmentDuration);
            }
            if (segmentTracker.direction != 1) {
                int type = segmentTracker.extremeIndex;
                double timestamp = segmentTracker.extremeValue;
                SegmentRecord lastSegment = new SegmentRecord(timestamp, type, 1);
                segmentTracker.records.add(lastSegment);
            }
         }
         for (Object obj2 : segmentTracker.records) {
            SegmentRecord segment3 = (SegmentRecord) obj2;
            int type = segment3.type;
            // Records of type 1 produce no point; type 2 marks a segment start and sets the
            // point's highlighted flag.
            if (type != 1) {
               int index = segment3.index;
               double distance = distances[index];
                double time = times[index];
                double latitude = latitudes[index];
                double longitude = longitudes[index];
                boolean segmentStart = type == 2;
                ValueLabelEntry trackerPoint = new ValueLabelEntry(pipeline);
                    trackerPoint.value = time;
                    trackerPoint.latitude = latitude;
                    trackerPoint.longitude = longitude;
                    trackerPoint.highlighted = segmentStart;
                    trackerPoint.label = null;
                handlers.add(trackerPoint);
            }
         }
         // The pipeline is refreshed once, after all points have been added.
         pipeline.updateEntries();
    }

    public final void updateHighlight() {
        double timeChannelStartTime;
        double timeChannelEndTime;
        ChannelVector positions;
        TrackOverlay route = this.route;
        if (route == null) {
            return;
        }
        AnalysisModel model = this.model;
        AnalysisMapOverlay mVar = this.overlay;
        // With the cursor off, the route is hidden and a redraw is scheduled only if the route was
        // visible, so repeated calls do no extra work.
        if (!model.cursorActive) {
            if (route.visible) {
                route.visible = false;
                if (mVar != null) {
                    // Cancelling first keeps at most one pending frame callback, which runs after
                    // a delay of 100.
                    mVar.eventBus.cancel(mVar.frameListener);
                    mVar.eventBus.schedule(mVar.frameListener, 100);
                    return;
                }
                return;
            }
            return;
        }
        Flinger colorSchemeManager = this.flinger;
        // The highlight channel and its time range are used only when a channel is named and
        // BufferUtil.isAvailable accepts the selector's channel id, the theme and the linked
        // group's cursor state; otherwise positions is null and both times are NaN.
        if (this.highlightChannel != null) {
            int channelId = this.secondarySelector.channelId;
            boolean mirrored = FeatureRegistry.isDarkTheme(model.displayMode);
            boolean groupActive = false;
            ControlState group = model.owner.controlState;
            // The linked group counts as active only when its control state is enabled and its
            // model's cursor is on.
            if (group != null && group.enabled) {
                AnalysisModel groupModel = group.model;
                if (groupModel != null && groupModel.cursorActive) {
                    groupActive = true;
                }
            }
            boolean shouldShowMap = BufferUtil.isAvailable(channelId, mirrored, groupActive);
            if (shouldShowMap) {
                positions = colorSchemeManager.getChannel(this.highlightChannel);
                timeChannelEndTime = getEndTime(this.highlightChannel);
                timeChannelStartTime = getStartTime(this.highlightChannel);
            } else {
                positions = null;
                timeChannelEndTime = Double.NaN;
                timeChannelStartTime = Double.NaN;
            }
        } else {
            positions = null;
            timeChannelEndTime = Double.NaN;
            timeChannelStartTime = Double.NaN;
        }
        ChannelVector latitudes = colorSchemeManager.getChannel(this.latitudeChannel);
        ChannelVector longitudes = colorSchemeManager.getChannel(this.longitudeChannel);
        // Without latitude or longitude channels, the route keeps its previous visibility and
        // track.
        if (latitudes != null && longitudes != null) {
            this.route.visible = true;
            this.route.setProjection(this.projection);
            this.route.setTrack(latitudes, longitudes, positions, this.secondarySelector.channelId, timeChannelStartTime, timeChannelEndTime, true);
            if (mVar != null) {
                mVar.eventBus.cancel(mVar.frameListener);
                mVar.eventBus.schedule(mVar.frameListener, 100);
            }
        }
    }

    public final void updateArrow() {
        ArrowMarker arrowMarker = this.arrow;
        if (arrowMarker == null) {
            return;
        }
        AnalysisModel model = this.model;
        // With the cursor off, the marker receives NaN coordinates and a heading of
        // Integer.MAX_VALUE, whereas a non-finite position further down sets the heading to NaN.
        if (!model.cursorActive) {
            arrowMarker.latitude = Double.NaN;
            arrowMarker.longitude = Double.NaN;
            arrowMarker.heading = Integer.MAX_VALUE;
            arrowMarker.updateMarker();
            return;
        }
        TaggedHolder values = this.channelValues;
        // Values from the previous cursor position are cleared first, and then updateAll samples
        // the channels at the cursor time.
        values.clearValues();
        double cursorTime = model.convert(model.getTime(), 20);
        Flinger colorSchemeManager = this.flinger;
        values.updateAll(colorSchemeManager, cursorTime, true);
        double latitude = values.getDouble(colorSchemeManager.getChannelKey(this.latitudeChannel));
        double longitude = values.getDouble(colorSchemeManager.getChannelKey(this.longitudeChannel));
        double heading = values.getDouble(colorSchemeManager.getChannelKey(this.headingChannel));
        // Only a finite latitude and longitude are projected; the heading is passed on as read,
        // with no check.
        if (GeoPoint.areFinite(latitude, longitude)) {
            double mapLatitude = this.projection.projectLatitude(latitude, longitude);
            double mapLongitude = this.projection.projectLongitude(latitude, longitude);
            // In display mode 1 the camera also follows the cursor position.
            if (model.displayMode == 1) {
                this.mapController.getCamera().moveCenter(mapLatitude, mapLongitude);
            }
            arrowMarker = this.arrow;
            arrowMarker.latitude = mapLatitude;
            arrowMarker.longitude = mapLongitude;
            arrowMarker.heading = heading;
        } else {
            arrowMarker = this.arrow;
            arrowMarker.latitude = Double.NaN;
            arrowMarker.longitude = Double.NaN;
            arrowMarker.heading = Double.NaN;
        }
        arrowMarker.updateMarker();
    }
}
