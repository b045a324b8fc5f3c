/*
 * Drives an X–Y chart that plots one recorded channel against another for every layer of two
 * series bindings built over the session's channel controller. updateAxisChannels reads the axis
 * channels and the symmetric and inverted flags from settings. When they change, each layer's rate
 * keys are reset, the child renderers are rebuilt, and axis bounds are turned into a transform
 * pushed to every child. The children are then released and both series refreshed, secondary
 * before primary. onResume registers this object with the session queue, the settings listeners
 * and the controller listeners and starts the refresh timer, while onPause detaches the children
 * and undoes those steps. The six mutable axis fields hold the current state that every key
 * builder and the bounds calculation read.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;

public final class AnalysisXyGraphController extends PresenterBase implements ChannelListener, ResultCallback6, Refreshable2, PlaybackListener {
    public final AppContainer context;
    /**
     * All three names refer to the one screen controller created in the constructor; only chart is
     * read here, for the unit decimal formats.
     */
    public final ChartContext chart, sourceState, theme;
    public final AbstractPlaybackFragment session;
    public final ChannelController analysis;
    public final SeriesBinding primarySeries;
    public final SeriesBinding secondarySeries;
    /**
     * Both names refer to the same ChildrenContainer, whose children are the axis grid renderer
     * plus one overlay per series layer.
     */
    public final ChildrenContainer container, updateQueue;
    public final RefreshTimer refreshTimer;
    public final AnalysisXyGraphFragment listener;
    /**
     * Null until the first updateAxisChannels call, which is why that first call always reports a
     * change.
     */
    public DeviceSelector xAxisChannel;
    public DeviceSelector yAxisChannel;
    public boolean xSymmetric;
    public boolean ySymmetric;
    public boolean xInverted;
    public boolean yInverted;

    public AnalysisXyGraphController(AppContainer context, AbstractPlaybackFragment session, AnalysisXyGraphFragment listener) {
        super(12);
        this.listener = listener;
        this.context = context;
        this.session = session;
        this.chart = this.sourceState = this.theme = context.createScreenController(FetchPolicy.None);
        this.analysis = session.getAdapter();
        this.primarySeries = new SeriesBinding(this, this.analysis, 0);
        this.secondarySeries = new SeriesBinding(this, this.analysis, 1);
        this.container = this.updateQueue = new ChildrenContainer(this);
        this.refreshTimer = new RefreshTimer(context, 2000000000L, false, this);
    }

    @Override
    public final void refresh() {
        this.listener.bindSettingsButton();
    }

    @Override
    public final boolean restoreState(CoStateBundle previous, CoStateBundle current) {
        this.primarySeries.reload();
        this.secondarySeries.reload();
        this.updateAxisChannels();
        this.resetSeriesKeys();
        this.rebuildTasks();
        this.updateBounds();
        return true;
    }

    @Override
    public final void onUserInteraction() {
        this.listener.bindSettingsButton();
    }

    @Override
    public final void onDestroy() {
        this.primarySeries.clear();
        this.secondarySeries.clear();
    }

    /**
     * Builds the X layer key, e.g. "fixedRate(<channel>, 0.050000)", because %f prints six
     * decimals and Locale.US forces a dot separator. The same string must be used when keys are
     * added, overlays built and bounds queried, so it is rebuilt from xAxisChannel each time and
     * is only meaningful after updateAxisChannels has set that field.
     */
    public final String buildXRateKey() {
        return String.format(Locale.US, "fixedRate(%s, %f)", TimeUtil.formatChannel(this.xAxisChannel), 0.05);
    }

    /**
     * Y counterpart of buildXRateKey, built from yAxisChannel with the same 0.05 rate.
     */
    public final String buildYRateKey() {
        return String.format(Locale.US, "fixedRate(%s, %f)", TimeUtil.formatChannel(this.yAxisChannel), 0.05);
    }

    @Override
    public final void onResult(AxisKind kind) {
        if(this.updateAxisChannels()) {
            this.resetSeriesKeys();
            this.rebuildTasks();
            this.updateBounds();
            this.notifyListenersReady();
            this.container.setActive(true);
            this.refreshSecondarySeries();
            this.refreshPrimarySeries();
        }
    }

    @Override
    public final void onPause() {
        Iterator iterator = this.container.children.iterator();
        while(iterator.hasNext()) {
            ((WeakOwnerBinding)iterator.next()).onDetach();
        }

        this.session.queue.unregister(this);
        this.context.settings.changeListeners.unregister(this);
        this.analysis.listeners.unregister(this);
        this.primarySeries.enabled = false;
        this.secondarySeries.enabled = false;
        RefreshTimer timer = this.refreshTimer;
        timer.scheduler.removeCallback(timer.task);
    }

    @Override
    public final void onResume() {
        this.primarySeries.enabled = true;
        this.secondarySeries.enabled = true;
        this.analysis.listeners.register(this);
        this.context.settings.changeListeners.register(this);
        this.session.queue.register(this);
        this.refreshTimer.start();
        if(this.updateAxisChannels()) {
            this.resetSeriesKeys();
            this.rebuildTasks();
            this.updateBounds();
        }

        this.notifyListenersReady();
        this.container.setActive(true);
        this.refreshSecondarySeries();
        this.refreshPrimarySeries();
        this.listener.bindSettingsButton();
    }

    /**
     * Reads each axis channel as a JSON-encoded DeviceSelector from settings, falling back to the
     * AxisKind default when the setting is missing or unreadable or BufferUtil reports the channel
     * unavailable for the controller's current active state. If any of the six values differs from
     * the cached state, it stores all six together and returns true; otherwise it leaves the
     * fields untouched and returns false.
     */
    public final boolean updateAxisChannels() {
        DeviceSelector xChannel = (DeviceSelector)this.context.getJsonStore().readString(DeviceSelector.class, this.context.settings.getString("analysisXyGraphXAxisChannel"));
        if((xChannel == null) || (!BufferUtil.isAvailable(xChannel.channelId, false, this.analysis.isActive()))) {
            xChannel = AxisKind.defaultXAxisChannel;
        }

        DeviceSelector yChannel = (DeviceSelector)this.context.getJsonStore().readString(DeviceSelector.class, this.context.settings.getString("analysisXyGraphYAxisChannel"));
        if((yChannel == null) || (!BufferUtil.isAvailable(yChannel.channelId, false, this.analysis.isActive()))) {
            yChannel = AxisKind.defaultYAxisChannel;
        }

        boolean xSymmetric = this.context.settings.getBoolean("analysisXyGraphXAxisSymmetric");
        boolean ySymmetric = this.context.settings.getBoolean("analysisXyGraphYAxisSymmetric");
        boolean xInverted = this.context.settings.getBoolean("analysisXyGraphXAxisInverted");
        boolean yInverted = this.context.settings.getBoolean("analysisXyGraphYAxisInverted");
        if(((this.xAxisChannel == null) || (!this.xAxisChannel.equals(xChannel))) || ((this.yAxisChannel == null) || ((!this.yAxisChannel.equals(yChannel)) || ((this.xSymmetric != xSymmetric) || ((this.ySymmetric != ySymmetric) || ((this.xInverted != xInverted) || (this.yInverted != yInverted))))))) {
            this.xAxisChannel = xChannel;
            this.yAxisChannel = yChannel;
            this.xSymmetric = xSymmetric;
            this.ySymmetric = ySymmetric;
            this.xInverted = xInverted;
            this.yInverted = yInverted;
            return true;
        }

        return false;
    }

    /**
     * Requests data for each primary layer over its model's start-to-end span, at a resolution
     * derived from the source span with 20. It does nothing until the controller has a current
     * node, and every entry must be a BroadcastOperation or the cast throws.
     */
    public final void refreshPrimarySeries() {
        if((this.analysis != null) && (this.analysis.currentNode != null)) {
            Iterator iterator = this.primarySeries.entries.iterator();
            while(iterator.hasNext()) {
                Layer layer = (BroadcastOperation)iterator.next();
                AnalysisModel data = layer.model;
                double resolution = data.valueAt(data.source.span, 20);
                double start = data.getStart();
                double end = data.getEnd();
                layer.request(start, end, start, resolution, end, Double.NaN, 36000);
            }
        }
    }

    /**
     * Works like refreshPrimarySeries for secondary layers, but only needs a non-null controller,
     * configures each layer's flinger before requesting and passes different trailing request
     * arguments; entries must be MapView instances.
     */
    public final void refreshSecondarySeries() {
        if(this.analysis != null) {
            Iterator iterator = this.secondarySeries.entries.iterator();
            while(iterator.hasNext()) {
                Layer layer = (MapView)iterator.next();
                AnalysisModel data = layer.model;
                double resolution = data.valueAt(data.source.span, 20);
                layer.flinger.configure(0.05, 1.0, 20, 2);
                layer.request(data.getStart(), data.getEnd(), data.getStart(), resolution, data.getEnd(), 30.0, 2400);
            }
        }
    }

    /**
     * Merges the X and Y value ranges of every enabled primary layer in slot 1 under the current
     * rate keys, using latitude as the low end and longitude as the high end. A NaN on either side
     * counts as no value, so the other side wins: merging X (2, 8) into (NaN, NaN) gives (2, 8),
     * and a later layer with (NaN, 10) gives (2, 10). Secondary layers never affect the bounds.
     */
    public final void updateBounds() {
        GeoPoint2 xRange = new GeoPoint2();
        GeoPoint2 yRange = new GeoPoint2();
        Iterator iterator = this.primarySeries.entries.iterator();
        while(iterator.hasNext()) {
            Layer layer = (Layer)iterator.next();
            if(!layer.model.enabled) {
                continue;
            }

            if(layer.model.slot != 1) {
                continue;
            }

            String xKey = this.buildXRateKey();
            String yKey = this.buildYRateKey();
            double xMin = layer.minimum(xKey);
            double xMax = layer.maximum(xKey);
            double xLow;
            double lowest = xRange.latitude;
            if(Double.isNaN(lowest)) {
                xLow = xMin;
            }
            else if(Double.isNaN(xMin)) {
                xLow = lowest;
            }
            else {
                xLow = Math.min(lowest, xMin);
            }

            double xHigh;
            double highest = xRange.longitude;
            if(Double.isNaN(highest)) {
                xHigh = xMax;
            }
            else if(Double.isNaN(xMax)) {
                xHigh = highest;
            }
            else {
                xHigh = Math.max(highest, xMax);
            }

            xRange = new GeoPoint2(xLow, xHigh);
            double yMin = layer.minimum(yKey);
            double yMax = layer.maximum(yKey);
            double yLow;
            lowest = yRange.latitude;
            if(Double.isNaN(lowest)) {
                yLow = yMin;
            }
            else if(Double.isNaN(yMin)) {
                yLow = lowest;
            }
            else {
                yLow = Math.min(lowest, yMin);
            }

            double yHigh;
            highest = yRange.longitude;
            if(Double.isNaN(highest)) {
                yHigh = yMax;
            }
            else if(Double.isNaN(yMax)) {
                yHigh = highest;
            }
            else {
                yHigh = Math.max(highest, yMax);
            }

            yRange = new GeoPoint2(yLow, yHigh);
        }

        // Stays null unless both ranges have non-NaN ends with low <= high, in which case children
        // receive null instead of a transform.
        ChartAxisTransform transform = null;
        if((!Double.isNaN(xRange.latitude)) && ((!Double.isNaN(xRange.longitude)) && ((xRange.latitude <= xRange.longitude) && ((!Double.isNaN(yRange.latitude)) && ((!Double.isNaN(yRange.longitude)) && (yRange.latitude <= yRange.longitude)))))) {
            // Unit codes come from the axis channel ids, and each code's decimal count is looked
            // up in the chart's unit format table.
            int xUnit = UnitConversions.lookupCode(this.xAxisChannel.channelId);
            int yUnit = UnitConversions.lookupCode(this.yAxisChannel.channelId);
            int xFormat = ((Decimals)this.chart.unitFormat.values).lookup(xUnit);
            int yFormat = ((Decimals)this.chart.unitFormat.values).lookup(yUnit);
            transform = new ChartAxisTransform(xUnit, yUnit, xRange, yRange, xFormat, yFormat, this.xSymmetric, this.xInverted, this.ySymmetric, this.yInverted);
        }

        // Every child, including the grid renderer, receives the same transform or null.
        Iterator children = this.container.children.iterator();
        while(children.hasNext()) {
            ((WeakOwnerBinding)children.next()).onEvent(transform);
        }
    }

    /**
     * Replaces the keys of every layer in both series with exactly the current X and Y rate keys,
     * so layers stop tracking keys of previously selected channels.
     */
    public final void resetSeriesKeys() {
        Iterator iterator = this.primarySeries.entries.iterator();
        while(iterator.hasNext()) {
            Layer layer = (BroadcastOperation)iterator.next();
            String xKey = this.buildXRateKey();
            String yKey = this.buildYRateKey();
            layer.clearKeys();
            layer.addKey(xKey, true);
            layer.addKey(yKey, true);
        }

        Iterator secondary = this.secondarySeries.entries.iterator();
        while(secondary.hasNext()) {
            Layer layer = (MapView)secondary.next();
            String xKey = this.buildXRateKey();
            String yKey = this.buildYRateKey();
            layer.clearKeys();
            layer.addKey(xKey, true);
            layer.addKey(yKey, true);
        }
    }

    @Override
    public final boolean onChannelEvent(int event, int arg1, int arg2) {
        switch(PaintFactory.ordinalOf(event)) {
            case 0: 
            case 2: {
                this.resetSeriesKeys();
                this.rebuildTasks();
                this.updateBounds();
                this.notifyListenersReady();
                this.container.setActive(true);
                this.refreshSecondarySeries();
                this.refreshPrimarySeries();
                return true;
            }
            case 3: {
                this.notifyListenersReady();
                this.refreshSecondarySeries();
                this.refreshPrimarySeries();
                return true;
            }
        }

        return false;
    }

    /**
     * Detaches every existing child before clearing the list, so no dropped renderer stays
     * attached. The axis grid renderer is added first, then one route overlay per primary layer
     * and one coordinate overlay per secondary layer. Each series is walked from its last entry
     * back to its first, and each overlay is coloured by its model slot.
     */
    public final void rebuildTasks() {
        ChildrenContainer container = this.container;
        Iterator children = container.children.iterator();
        while(children.hasNext()) {
            ((WeakOwnerBinding)children.next()).onDetach();
        }

        container.children.clear();
        container.addChild(new AxisGridRenderer(this.context, this, this));
        ListIterator primary = this.primarySeries.entries.listIterator(this.primarySeries.entries.size());
        while(primary.hasPrevious()) {
            BroadcastOperation series = (BroadcastOperation)primary.previous();
            String xKey = this.buildXRateKey();
            String yKey = this.buildYRateKey();
            int color = ColorUtil.colorFor(series.model.slot, 0, false);
            container.addChild(new OverlayRouteTask(this.context, this, this, series, xKey, yKey, color));
        }

        ListIterator secondary = this.secondarySeries.entries.listIterator(this.secondarySeries.entries.size());
        while(secondary.hasPrevious()) {
            MapView series = (MapView)secondary.previous();
            String xKey = this.buildXRateKey();
            String yKey = this.buildYRateKey();
            int color = ColorUtil.colorFor(series.model.slot, 0, false);
            container.addChild(new CoordinateOverlay(this, this, series, xKey, yKey, color));
        }
    }

    /**
     * Calls onRelease on each child; it is used after children or bounds change and before the
     * series are refreshed.
     */
    public final void notifyListenersReady() {
        Iterator iterator = this.container.children.iterator();
        while(iterator.hasNext()) {
            ((WeakOwnerBinding)iterator.next()).onRelease();
        }
    }
}
