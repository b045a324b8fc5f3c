/*
 * Keeps a map view's track renderer and the path layers held in markerList.holders in step with
 * the chosen path and marker channels and with the current track. onStart does the setup in a
 * fixed order. It reads both channels, registers with the data source, its tracker and the
 * settings listeners, then pushes the tile source, styles, highlights, paths, arrows and positions
 * to every layer. onStop unregisters those same listeners. Channel events, settings results and a
 * replaced map controller rerun parts of that sequence. The renderer field is assigned only in
 * recreateRenderer, so onInitialize, onTrackChanged, onDataLoaded and the track cases of
 * onChannelEvent need it to have run first.
 */
package unnamed;

public final class AnalysisMapOverlay extends BaseMapPresenter implements TrackObserver, ChannelListener, PlaybackListener {
   public final AppContainer context;
   public final AbstractPlaybackFragment settings;
   public final ChannelController dataSource;
   public final ValueHolder eventBus;
   public final ComparisonTask markerList;
   public final DispatchRunnable3 frameListener;
   public final ThemeResources sharedState;
   public final int mapMode;
   public MapController2 mapView;
   public DeviceSelector markerChannel;
   public DeviceSelector pathChannel;
   public TrackRenderer renderer;

   /**
    * Both channel fields start as DeviceSelector.DEFAULT until updateChannels runs in onStart.
    * mapMode is read once here, so the choice between the lap and route marker keys does not
    * follow later changes to the settings index.
    */
   public AnalysisMapOverlay(AppContainer app, AbstractPlaybackFragment settings, ResolverFactory pipeline) {
      super(app, pipeline);
      this.context = app;
      this.settings = settings;
      this.sharedState = app.createScreenController(FetchPolicy.None);
      this.eventBus = app.components.getValueHolder();
      this.frameListener = new DispatchRunnable3(this, 1);
      this.dataSource = settings.getAdapter();
      this.mapMode = settings.getCurrentIndex();
      this.markerList = new ComparisonTask(this, this.dataSource, 1);
      DeviceSelector none = DeviceSelector.DEFAULT;
      this.markerChannel = none;
      this.pathChannel = none;
   }

   @Override
   public final long getStartTime() {
      return 2000000000L;
   }

   @Override
   public final ActionBase createLayer() {
      return new SimpleAction(0);
   }

   @Override
   public final MapController2 createRenderer() {
      // Hands back whatever setRenderer last stored, which is null before the first call.
      return this.mapView;
   }

   @Override
   public final ActionBase createDefaultLayer() {
      return new ActionItem2(this, 6);
   }

   @Override
   public final ActionBase createFallbackLayer() {
      return new SimpleAction(1);
   }

   @Override
   public final void onInitialize() {
      // Refreshes the arrow marker only on layers that have one, then releases the renderer. A
      // null renderer throws here.
      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         if (layer.arrow != null) {
            layer.arrow.updateMarker();
         }
      }

      this.renderer.release();
   }

   @Override
   public final void onConfigChanged() {
      // Each layer receives the current tile source before its path is rebuilt, and highlights are
      // reset before the arrows are updated.
      this.propagateMapView();

      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         layer.updatePath();
      }

      this.resetMarkers();

      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         layer.updateArrow();
      }
   }

   @Override
   public final void onTrackChanged(Track2 track, Throwable error) {
      this.renderer.setTrack(track);
   }

   @Override
   public final void onItemSelected(MapTextLabel label) {
      this.renderer.selectLabel(label);
   }

   @Override
   public final void onDataLoaded() {
      this.renderer.refresh();
   }

   @Override
   public final void setRenderer(MapController2 controller) {
      // The null check is taken before the assignment. On the first controller only the zoom is
      // set and no renderer is created. Each later controller gets a new renderer bound to it,
      // followed by the same refresh sequence that onStart runs.
      boolean hadMapView = this.mapView != null;
      this.mapView = controller;
      if (hadMapView) {
         this.recreateRenderer();
         this.updateMarkerViews();
         this.refreshTileSource();
         this.propagateMapView();
         this.updateMarkerStyles();
         this.resetMarkers();

         for (Object holder : this.markerList.holders) {
            PathLayer layer = (PathLayer)holder;
            layer.updatePath();
         }

         for (Object holder : this.markerList.holders) {
            PathLayer layer = (PathLayer)holder;
            layer.updateArrow();
         }

         this.updateMarkerPositions();
      } else {
         controller.getMap().setZoomLevel(16.0F);
      }
   }

   public final void propagateMapView() {
      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         // Writes the base class tileSource into every layer. The renderer null check matters
         // because onStart and onConfigChanged call this even when no renderer has been built yet.
         layer.projection = this.tileSource;
      }

      if (this.renderer != null) {
         this.renderer.setTileSource(this.tileSource);
      }
   }

   /**
    * Reads the stored selector under a key resolved through the app settings. It keeps that
    * selector only if BufferUtil.isAvailable accepts its channelId, given whether the data source
    * is active, and otherwise falls back to a default. For example, mode 4 with nothing stored
    * returns DEFAULT_ROUTE_MARKERS_CHANNEL.
    */
   public final DeviceSelector getMarkerChannel() {
      AppContainer app = this.context;
      JsonStore storage = app.getJsonStore();
      AxisKind settings = app.settings;
      int mode = this.mapMode;
      // modes 4 and 5 show route markers, all others lap markers
      String key = mode != 4 && mode != 5 ? "analysisMapLapMarkersChannel" : "analysisMapRouteMarkersChannel";
      DeviceSelector selector = (DeviceSelector)storage.readString(DeviceSelector.class, settings.resolveKey(key));
      if (selector != null && BufferUtil.isAvailable(selector.channelId, false, this.dataSource.isActive())) {
         return selector;
      } else {
         return (DeviceSelector)(mode != 4 && mode != 5 ? AxisKind.DEFAULT_LAP_MARKERS_CHANNEL : AxisKind.DEFAULT_ROUTE_MARKERS_CHANNEL);
      }
   }

   public final DeviceSelector getPathChannel() {
      AppContainer app = this.context;
      // Same lookup as getMarkerChannel, but with one fixed key and DEFAULT_PATH_CHANNEL as the
      // fallback.
      DeviceSelector selector = (DeviceSelector)app.getJsonStore().readString(DeviceSelector.class, app.settings.resolveKey("analysisMapPathChannel"));
      return (DeviceSelector)(
         selector != null && BufferUtil.isAvailable(selector.channelId, false, this.dataSource.isActive()) ? selector : AxisKind.DEFAULT_PATH_CHANNEL
      );
   }

   public final void updateChannels() {
      // Copies both selectors into every layer. updateMarkerStyles builds its highlight and
      // distance expressions from those layer fields, so this must run before it.
      this.pathChannel = this.getPathChannel();
      this.markerChannel = this.getMarkerChannel();

      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         layer.primarySelector = this.pathChannel;
         layer.secondarySelector = this.markerChannel;
      }
   }

   public final void updateMarkerPositions() {
      // The tile source is refreshed and propagated before any request, so each layer's request
      // uses the current projection.
      this.refreshTileSource();
      this.propagateMapView();

      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         AnalysisModel model = layer.model;
         AnalysisSource source = model.source;
         double latitude = model.valueAt(source.span, 20);
         // Every layer gets the same fixed flinger settings. The request then spans the model's
         // start to end, with the value computed from the source span passed in the fourth
         // position.
         layer.flinger
            .configure(
               0.05,
               1.0,
               20,
               2
            );
         layer.request(
            model.getStart(),
            model.getEnd(),
            model.getStart(),
            latitude,
            model.getEnd(),
            60.0,
            10240
         );
      }
   }

   public final void updateMarkerViews() {
      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         // Binds every layer to the current mapView. restoreState and setRenderer call this right
         // after recreateRenderer.
         layer.attachController(this.mapView);
      }
   }

   public final void recreateRenderer() {
      // The new renderer is seeded immediately with the monitor's current track rather than
      // waiting for a track callback.
      this.renderer = new TrackRenderer(this.mapView, this.sharedState, 0.0F, 1.0F, true, false);
      this.renderer.setTrack(this.dataSource.source.monitor.currentTrack);
   }

   /**
    * Sets the channel expressions on each layer: highlight from the secondary (marker) selector
    * and distance from the primary (path) selector. Active models rebuild their key set through
    * the flinger. Inactive models only clear keys and redraw their highlight, path and arrow at
    * once.
    */
   public final void updateMarkerStyles() {
      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         AnalysisModel model = layer.model;
         layer.latitudeChannel = TimeUtil.fieldExpression(1, 44);
         layer.longitudeChannel = TimeUtil.fieldExpression(1, 45);
         layer.headingChannel = TimeUtil.fieldExpression(1, 6);
         layer.highlightChannel = TimeUtil.channelExpression(layer.secondarySelector);
         layer.distanceChannel = TimeUtil.channelExpression(layer.primarySelector);
         layer.timeChannel = TimeUtil.fieldExpression(1, 20);
         String channelRef = TimeUtil.channelRef(1);
         // The {channelIdX} placeholder stays literal inside the template handed to the flinger.
         String template = StringUtils.concat("channel(", channelRef, ", {channelIdX})");
         if (model.active) {
            layer.clearKeys();
            Flinger flinger = layer.flinger;
            flinger.template = template;
            flinger.apply();
            layer.addKey(layer.latitudeChannel, false);
            layer.addKey(layer.longitudeChannel, false);
            layer.addKey(layer.headingChannel, false);
            String pathExpression = layer.distanceChannel;
            // The path key is added only when a path expression exists, and it is the first key
            // flagged true.
            if (pathExpression != null) {
               layer.addKey(pathExpression, true);
            }

            String markerExpression = layer.highlightChannel;
            // Marker and time keys are added only when the model's mode is 1. In any other mode no
            // marker data is requested.
            if (markerExpression != null && model.mode == 1) {
               layer.addKey(markerExpression, true);
               layer.addKey(layer.timeChannel, false);
            }
         } else {
            layer.clearKeys();
            layer.updateHighlight();
            layer.updatePath();
            layer.updateArrow();
         }
      }
   }

   public final void resetMarkers() {
      for (Object holder : this.markerList.holders) {
         ((PathLayer)holder).updateHighlight();
      }
   }

   @Override
   public final boolean restoreState(CoStateBundle previous, CoStateBundle current) {
      // Reloads the holders before building the renderer and attaching layers, so the new layers
      // receive the controller. Always reports success.
      this.markerList.reload();
      this.recreateRenderer();
      this.updateMarkerViews();
      return true;
   }

   @Override
   public final CoStateBundle saveState() {
      return this.context.createSaveState();
   }

   @Override
   public final void onTrackChanged(GeoBounds bounds) {
      // The bounds argument is ignored, and the renderer's bounds are cleared with null.
      this.renderer.setBounds(null);
   }

   @Override
   public final void onDestroy() {
      this.markerList.release();
   }

   @Override
   public final void onResult(AxisKind kind) {
      super.onResult(kind);
      // Recomputes both selectors and rebuilds only when either differs from the stored one under
      // equals. This avoids a full restyle on every settings result.
      if (!this.pathChannel.equals(this.getPathChannel()) || !this.markerChannel.equals(this.getMarkerChannel())) {
         this.updateChannels();
         this.updateMarkerStyles();
         this.updateMarkerPositions();
      }
   }

   @Override
   public final void onStop() {
      super.onStop();
      this.eventBus.removeObserver(this.frameListener);
      this.settings.listeners.unregister(this);
      // Marks the holder set detached before the data source and tracker listeners are removed.
      this.markerList.attached = false;
      ChannelController controller = this.dataSource;
      controller.listeners.unregister(this);
      controller.source.tracker.listeners.unregister(this);
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Channels are resolved before the layer styles are set. The holders are marked attached
      // before any listener is registered.
      this.updateChannels();
      this.markerList.attached = true;
      ChannelController controller = this.dataSource;
      controller.listeners.register(this);
      controller.source.tracker.listeners.register(this);
      this.settings.listeners.register(this);
      this.refreshTileSource();
      this.propagateMapView();
      this.updateMarkerStyles();
      this.resetMarkers();

      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         layer.updatePath();
      }

      for (Object holder : this.markerList.holders) {
         PathLayer layer = (PathLayer)holder;
         layer.updateArrow();
      }

      this.updateMarkerPositions();
   }

   @Override
   public final boolean onChannelEvent(int eventType, int value, int extra) {
      // The event ordinal picks how much to redo. 0 restyles, resets highlights and repositions; 1
      // only repositions; 2 and 3 reset highlights and reposition; 8 and 9 reload the current
      // track. Any other ordinal returns false.
      switch (CommonUtils.ordinalOf(eventType)) {
         case 0:
            this.updateMarkerStyles();
            this.resetMarkers();
            this.updateMarkerPositions();
            return true;
         case 1:
            this.updateMarkerPositions();
            return true;
         case 2:
         case 3:
            this.resetMarkers();
            this.updateMarkerPositions();
            return true;
         case 8:
         case 9:
            this.renderer.setTrack(this.dataSource.source.monitor.currentTrack);
            return true;
         default:
            return false;
      }
   }

   @Override
   public final float getDensityScale() {
      // Uses full density while lifecycleHelper is focused, and 0.35 otherwise.
      return this.lifecycleHelper.focused ? 1.0F : 0.35F;
   }
}
