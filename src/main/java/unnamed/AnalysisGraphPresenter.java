/*
 * Presenter for an analysis graph that keeps the series layers held by a ComparisonTask in step
 * with settings, a shared cursor and the host view. applySettings reads preferences and reapplies
 * only what changed, and rebuildLayers turns layers and channel entries into the ordered drawables
 * list, then refreshes and rescales. onResume attaches listeners, applies settings, rebuilds and
 * starts the refresh timer; onPause detaches them and cancels the pending timer callback. Channel
 * events go through PaintFactory.kindOf to a rebuild, refresh, rescale or cursor update.
 * updateCursor and computeCursorValue share cachedCursor and cachedResult to skip repeated
 * conversions, with NaN meaning nothing cached.
 */
package unnamed;

import android.os.BaseBundle;

import com.valrinia.app.ui.graphs.GraphBufferView;

import java.util.ArrayList;
import java.util.ListIterator;

public final class AnalysisGraphPresenter extends PresenterBase implements ResultCallback6, PresenterLifecycle, Refreshable2, ChannelListener {
    /**
     * Holds the series layers; the holder at index 1 is treated as the cursor layer throughout,
     * and may be null.
     */
    public final ComparisonTask layers;
    public final ChannelController cursor;
    public final AbstractPlaybackFragment dataModel;
    public final AnalysisGraphFragment hostView;
    public final AppContainer context;
    public final int graphType;
    public boolean markersEnabled;
    public final ThemeResources dataSource;
    public final Renderer renderer;
    public ItemList itemList;
    public String channelsKey;
    /**
     * Always set together in applySettings to the same value, either 20 or 2.
     */
    public int sampleCount, axisChannel, xAxisMode;
    public boolean labelsVisible;
    public boolean pendingReset;
    /**
     * cachedCursor and cachedResult form a pair, and NaN means no pair is cached; they are cleared
     * whenever the cursor layer's scaler is reapplied.
     */
    public double cachedCursor;
    public double cachedResult;
    /**
     * Width of the shown window; the buffered window used by shiftWindow and updateScale is three
     * times this.
     */
    public double timeSpan;
    public double height;
    public double centerTime;
    public double zoomFactor;
    /**
     * Double.MAX_VALUE marks an unset start, which makes refreshLayers skip the extra layers and
     * makes shiftWindow always recentre.
     */
    public double visibleStart;
    public double lastValue;
    public float scale;
    public final AxisScale2 scaleHelper;
    public final ChartSeriesRenderer overlayLayer;
    public final ZoomLayer zoomLayer;
    /**
     * Draw list rebuilt from scratch by rebuildLayers.
     */
    public final ArrayList drawables;
    public final GridRenderer rangeLayer;
    public final BoundsRenderer gridLayer;
    public final AxisRenderer cursorLayer;
    /**
     * Both names refer to one RefreshTimer, so cancelling the refresher's callback in onPause also
     * affects graphControls.
     */
    public final RefreshTimer refresher, graphControls;
    public final DelegateAdapter labelFormatter;
    /**
     * Filled with exactly two ExtraLayer objects in the constructor; refreshLayers casts each to
     * ZoomController.
     */
    public final ArrayList extraLayers;

    public AnalysisGraphPresenter(AppContainer context, AbstractPlaybackFragment dataModel, AnalysisGraphFragment hostView) {
        super(12);
        this.context = context;
        this.dataSource = context.createScreenController(FetchPolicy.None);
        this.cursor = dataModel.getAdapter();
        this.graphType = dataModel.getCurrentIndex();
        this.dataModel = dataModel;
        this.layers = new ComparisonTask(this, this.cursor, 0);
        this.hostView = hostView;
        this.zoomFactor = 1.0;
        this.visibleStart = Double.MAX_VALUE;
        this.centerTime = Double.MAX_VALUE;
        this.itemList = new ItemList();
        this.markersEnabled = false;
        this.sampleCount = 0;
        this.cachedCursor = Double.NaN;
        this.cachedResult = Double.NaN;
        this.refresher = this.graphControls = new RefreshTimer(context, 2000000000L, false, this);
        this.renderer = new Renderer(this.dataSource.unitFormat, this.layers);
        this.labelFormatter = new DelegateAdapter(this.dataSource);
        this.scaleHelper = new AxisScale2();
        this.drawables = new ArrayList();
        this.overlayLayer = new ChartSeriesRenderer(this);
        this.zoomLayer = new ZoomLayer(this);
        this.gridLayer = new BoundsRenderer(this);
        this.cursorLayer = new AxisRenderer(this);
        this.rangeLayer = new GridRenderer(this);
        this.extraLayers = new ArrayList();
        // Adds layers until the list holds two.
        while (this.extraLayers.size() < 2) {
            this.extraLayers.add(new ExtraLayer(this));
        }
    }

    /**
     * Compares each preference with the last applied value so that unchanged settings do no work;
     * the null channelsKey before the first call forces the channel step once.
     */
    public void applySettings() {
        Settings preferences = this.context.settings;
        // Example: with graphType 5 the count is always 20; otherwise an analysisGraphAxisX value
        // of 2 gives 2 and any other value gives 20.
        int sampleCount = (this.graphType == 5 || preferences.getInt("analysisGraphAxisX") != 2) ? 20 : 2;
        boolean applySamples = this.sampleCount != sampleCount;
        if (applySamples) {
            this.sampleCount = this.axisChannel = this.xAxisMode = sampleCount;
        }
        String channelsKey = preferences.getString("analysisGraphChannels");
        // A null channelsKey means settings have never been applied, so channels are loaded even
        // if the stored key matches.
        boolean applyChannels = this.channelsKey == null || !StringUtil.isSameString(this.channelsKey, channelsKey);
        if (applyChannels) {
            this.channelsKey = channelsKey;
            this.itemList = ItemList.create(this.context, this.dataModel.getController());
            this.renderer.itemList = this.itemList;
            this.renderer.render();
        }
        // graphType 5 forces markers on regardless of the preference.
        boolean markersEnabled = this.graphType == 5 || preferences.getBoolean("analysisGraphVideoMarkersEnabled");
        boolean resetLayers = this.markersEnabled != markersEnabled;
        if (resetLayers) {
            this.markersEnabled = this.labelsVisible = markersEnabled;
        }
        ComparisonTask layers = this.layers;
        // A new sample count reapplies the cursor layer's scaler, which invalidates the cached
        // cursor pair, resizes each layer and forces the graph view to lay out again.
        if (applySamples) {
            Layer cursorLayer = (SeriesLayer) layers.getHolder(1);
            if (cursorLayer != null) {
                cursorLayer.scaler.apply(null, this.sampleCount, false);
                this.cachedResult = Double.NaN;
                this.cachedCursor = Double.NaN;
            }
            for (Object layer : layers.holders) {
                ((Layer) layer).setCount(this.sampleCount);
            }
            GraphBufferView graphView = this.hostView.holder.bufferView;
            graphView.needsLayout = true;
            graphView.requestLayout();
        }
        // Each layer gets the new item list before being rebuilt, so rebuildLayers below sees
        // matching entries.
        if (applyChannels) {
            for (Object layer : layers.holders) {
                SeriesLayer seriesLayer = (SeriesLayer) layer;
                seriesLayer.itemList =this.itemList;
                seriesLayer.rebuild();
            }
        }
        // One rebuild covers any combination of changes, and it runs after the layer updates so
        // the new renderers use the new counts and entries.
        if (applySamples || applyChannels || resetLayers) {
            this.rebuildLayers();
        }
    }

    /**
     * Maps the right edge of the shown window through scaleHelper to an axis value, then through
     * the cursor layer's scaler to a time stored as cursor.target. Example: centerTime 10 and
     * timeSpan 4 pass 12 to scaleHelper.toValue.
     */
    public void updateCursor() {
        ChannelController cursor = this.cursor;
        if (cursor != null) {
            double halfSpan = this.timeSpan / 2.0;
            double resultX = scaleHelper.toValue(this.centerTime + halfSpan);
            Layer cursorLayer = (SeriesLayer) layers.getHolder(1);
            if (cursorLayer != null) {
                // The same axis value as last time reuses the cached time without converting
                // again.
                if (cachedResult == resultX) {
                    cursor.target = cachedCursor;
                } else {
                    double timeC = cursorLayer.scaler.toValue(resultX);
                    // A NaN conversion leaves both the target and the cache unchanged.
                    if (!Double.isNaN(timeC)) {
                        cursor.target = timeC;
                        cachedCursor = timeC;
                        cachedResult = resultX;
                    }
                }
            }
            // Dispatched even when there is no cursor layer, so listeners are notified either way.
            cursor.dispatch(4, 2, 0);
        }
        // pendingReset is consumed once: the visible range is cleared with NaN bounds, then the
        // layers are refreshed.
        if (pendingReset) {
            pendingReset = false;
            if (cursor != null) {
                this.setVisibleRange(Double.NaN, Double.NaN);
            }
            this.refreshLayers();
        }
        overlayLayer.setActive(true);
    }

    /**
     * Renders again and resets zoom; the extra layers are activated only once visibleStart has
     * been set, and the overlay is always activated.
     */
    public void refreshLayers() {
        this.renderer.render();
        this.zoomLayer.reset();
        if (this.visibleStart != Double.MAX_VALUE) {
            for (Object layer : extraLayers) {
                ((ZoomController) layer).setActive(true);
            }
        }
        this.overlayLayer.setActive(true);
    }

    /**
     * Builds the draw list in order: cursorLayer, rangeLayer, an optional label renderer for
     * dataModel item 1, then one path renderer per pair of layer and channel entry. Example: 2
     * layers with 3 entries add 6 path renderers. It then refreshes, updates scrolling and
     * rescales.
     */
    public void rebuildLayers() {
        this.drawables.clear();
        this.drawables.add(this.cursorLayer);
        this.drawables.add(this.rangeLayer);
        BufferedSampler item = this.dataModel.getItemAt(1);
        if (item != null) {
            drawables.add(new SeriesLabelRenderer(this, item.model, item.sampleBuffer));
        }
        // Iteration starts from the list end so the previous() calls walk from the last layer to
        // the first.
        ArrayList holders = this.layers.holders;
        // Walk the layers back to front so the first layer is drawn on top
        ListIterator iterator = holders.listIterator(holders.size());
        while (iterator.hasPrevious()) {
            Layer layer = (Layer) iterator.previous();
            AnalysisModel data = layer.model;
            ArrayList entries = this.itemList.entries;
            for (int i = 0, size = entries.size(); i < size; i++) {
                IndexedRef entry = (IndexedRef) entries.get(i);
                drawables.add(new SeriesPathRenderer(this, data, layer.flinger, TimeUtil.getElementUnit(entry.element), UnitConversions.lookupCode(entry.element.channelId), ColorUtil.pickColor(data.data, entry.index, false)));
            }
        }
        this.overlayLayer.rebuild();
        this.refreshLayers();
        GraphBufferView graphView = this.hostView.holder.bufferView;
        graphView.refreshScroll();
        this.updateScale();
    }

    /**
     * Does nothing without a cursor and a current node, or when computeCursorValue gives NaN. The
     * buffered window, from visibleStart to visibleStart plus three times timeSpan, is converted
     * to axis values and then into each layer's channel units.
     */
    public void updateScale() {
        ChannelController cursor = this.cursor;
        if (cursor != null && cursor.currentNode != null) {
            double cursorTime = this.computeCursorValue();
            if (!Double.isNaN(cursorTime)) {
                AnalysisModel data = cursor.currentNode;
                int count = this.sampleCount;
                AxisScale2 scaler = this.scaleHelper;
                scaler.configure(this, data, count);
                double minVisibleTime = this.visibleStart;
                double endTime = minVisibleTime + this.timeSpan * 3.0;
                double startValue = scaler.toValue(minVisibleTime);
                double endValue = scaler.toValue(endTime);
                double pixelsPerUnit = scaler.pixelsPerUnit;
                ArrayList holders = this.layers.holders;
                for (int i = 0, size = holders.size(); i < size; i++) {
                    SeriesLayer layer = (SeriesLayer) holders.get(i);
                    double timeSpan = this.timeSpan;
                    int channelIndex = layer.channelIndex;
                    AnalysisModel model = layer.model;
                    double minTarget = model.convert(startValue, channelIndex);
                    double maxTarget = model.convert(endValue, channelIndex);
                    double cursorValue = model.convert(cursorTime, channelIndex);
                    // Bounds that do not convert fall back to the model's full channel range.
                    if (Double.isNaN(minTarget)) {
                        minTarget = model.minValue(channelIndex);
                    }
                    if (Double.isNaN(maxTarget)) {
                        maxTarget = model.maxValue(channelIndex);
                    }
                    // A cursor outside the range is snapped to the lower bound.
                    if (cursorValue < minTarget || cursorValue > maxTarget) {
                        cursorValue = minTarget;
                    }
                    // Target is 2·pixelsPerUnit/timeSpan, for example 2·100/4 = 50; a zero or
                    // negative span gives 0 instead of dividing by zero.
                    layer.flinger.setTarget(timeSpan > 0.0 ? 2.0 * (pixelsPerUnit / timeSpan) : 0.0, 0.0, 0, 0);
                    layer.request(model.minValue(channelIndex), model.maxValue(channelIndex), minTarget, cursorValue, maxTarget, pixelsPerUnit, 5000);
                }
            }
        }
    }

    /**
     * Converts both bounds into each layer's channel units and schedules an update per layer;
     * updateCursor passes NaN for both.
     */
    public void setVisibleRange(double minVisibleTime, double maxVisibleTime) {
        ArrayList holders = this.layers.holders;
        for (int i = 0, size = holders.size(); i < size; i++) {
            Layer layer = (Layer) holders.get(i);
            LayerUpdater updater = layer.updater;
            int channelIndex = layer.channelIndex;
            AnalysisModel model = layer.model;
            updater.scheduleUpdate(channelIndex, model.convert(minVisibleTime, channelIndex), model.convert(maxVisibleTime, channelIndex));
        }
    }

    // Re-centres the visible window once the centre time comes near either edge
    public boolean shiftWindow() {
        // With span T the buffer is 3T and margin = 2T/4 = T/2, so the window stays while
        // centerTime lies between start+T/2 and start+1.5T. Example: T 4 and start 0 keep any
        // centre from 2 to 6.
        double timeSpan = this.timeSpan;
        double visibleSpan = timeSpan * 3.0;
        double minVisibleTime = visibleStart;
        if (minVisibleTime != Double.MAX_VALUE) {
            double cursorPos = centerTime;
            double margin = (visibleSpan - timeSpan) / 4.0;
            if (!(cursorPos < minVisibleTime + margin) && !(cursorPos > minVisibleTime + visibleSpan - timeSpan - margin)) {
                return false;
            }
        }
        // Puts the centre in the middle of the buffer (start = centre − T). Example: T 4 and
        // centre 7 give start 3 and a buffer of 3 to 15.
        visibleStart = centerTime - (visibleSpan - timeSpan) / 2.0;
        return true;
    }

    @Override
    public void refresh() {
        hostView.refreshDisplay();
    }

    /**
     * Registers the layers before restoring; zoomFactor comes from the saved bundle when it has
     * the key and is otherwise reset to 1.0. It returns true in every case.
     */
    @Override
    public boolean restoreState(CoStateBundle prior, CoStateBundle saved) {
        ComparisonTask layers = this.layers;
        layers.register();
        if (saved != null) {
            BaseBundle bundle = saved.bundle;
            String key = "graphZoomFactor";
            if (bundle.containsKey(key)) {
                this.zoomFactor = bundle.getDouble(key);
                return true;
            }
        }
        this.zoomFactor = 1.0;
        return true;
    }

    /**
     * Writes zoomFactor under the same key that restoreState reads.
     */
    @Override
    public CoStateBundle saveState() {
        CoStateBundle save =this.context.createSaveState();
        save.putDouble("graphZoomFactor", zoomFactor);
        return save;
    }

    @Override
    public void onDestroy() {
        this.layers.clear();
    }

    @Override
    public void onUserInteraction() {
        this.hostView.refreshDisplay();
    }

    /**
     * Any result reapplies settings, which is a no-op when nothing changed.
     */
    @Override
    public void onResult(AxisKind axis) {
        this.applySettings();
    }

    /**
     * Mirrors onResume: it removes the three listeners, detaches the layers and cancels the
     * timer's pending callback.
     */
    @Override
    public void onPause() {
        this.dataModel.queue.removeListener(this);
        this.context.settings.changeListeners.removeListener(this);
        this.cursor.listeners.removeListener(this);
        this.layers.attached = false;
        RefreshTimer refreshTimer = this.refresher;
        refreshTimer.handler.removeCallback(refreshTimer.callback);
    }

    /**
     * Settings are applied before the listeners are attached. The graph is laid out again and the
     * layers rebuilt, and the timer starts last.
     */
    @Override
    public void onResume() {
        this.applySettings();
        this.layers.attached = true;
        this.cursor.listeners.addListener(this);
        this.context.settings.changeListeners.addListener(this);
        this.dataModel.queue.addListener(this);
        AnalysisGraphFragment activity = this.hostView;
        GraphBufferView graph = activity.holder.bufferView;
        graph.needsLayout = true;
        graph.requestLayout();
        activity.refreshDisplay();
        this.rebuildLayers();
        this.refresher.start();
    }

    @Override
    public boolean onChannelEvent(int index, int value, int modifier) {
        // The category picks the response: 0 fully resets the layers, 1 lays out and refreshes, 2
        // rebuilds, 3 rescales, 4/5/8/9 refresh, 14 and 15 act only on value 2, and any other
        // category returns false as unhandled.
        int category = PaintFactory.kindOf(index);
        AnalysisGraphFragment hostView = this.hostView;
        // A full reset clears each layer's flinger and updater, releasing any pending task, then
        // reapplies the cursor scaler and rebuilds.
        if (category == 0) {
            ComparisonTask layers = this.layers;
            for (Object o : layers.holders) {
                Layer layer = (Layer) o;
                Flinger flinger = layer.flinger;
                flinger.reset();
                flinger.pending.clear();
                LayerUpdater updater = layer.updater;
                ListenerRelease task = updater.pendingTask;
                // The task is released and nulled so it is not released twice.
                if (task != null) {
                    task.release();
                    updater.pendingTask = null;
                }
                updater.upToDate = false;
                updater.scheduled = false;
                updater.results.clear();
            }
            SeriesLayer cursorLayer = (SeriesLayer) layers.getHolder(1);
            if (cursorLayer != null) {
                cursorLayer.scaler.apply(null, this.sampleCount, false);
                cachedResult = Double.NaN;
                cachedCursor = Double.NaN;
            }
            GraphBufferView graphView = hostView.holder.bufferView;
            graphView.needsLayout = true;
            graphView.requestLayout();
            rebuildLayers();
            return true;
        }
        if (category == 1) {
            GraphBufferView graph = hostView.holder.bufferView;
            graph.needsLayout = true;
            graph.requestLayout();
            refreshLayers();
            return true;
        }
        if (category != 2) {
            if (category != 3) {
                if (category != 4 && category != 5 && category != 8 && category != 9) {
                    if (category != 14) {
                        if (category != 15) {
                            return false;
                        }
                        if (value == 2) {
                            this.updateCursor();
                            return true;
                        }
                    } else if (value == 2) {
                        hostView.holder.bufferView.refreshScroll();
                    }
                    return true;
                }
                refreshLayers();
                return true;
            }
            // The scroll is refreshed only when value is not 2; scaling is updated either way.
            if (value != 2) {
                hostView.holder.bufferView.refreshScroll();
            }
            this.updateScale();
            return true;
        }
        rebuildLayers();
        return true;
    }

    /**
     * Converts cursor.target to a pixel position on the cursor layer, reusing the cached result
     * when the target is unchanged. It returns NaN when there is no cursor layer, and a NaN result
     * is returned but not cached.
     */
    public double computeCursorValue() {
        SeriesLayer layer = (SeriesLayer) layers.getHolder(1);
        if (layer != null) {
            double cursorTime = cursor.target;
            if (cachedCursor == cursorTime) {
                return cachedResult;
            }
            double result = layer.scaler.toPixel(cursorTime);
            if (!Double.isNaN(result)) {
                cachedCursor = cursorTime;
                cachedResult = result;
            }
            return result;
        }
        return Double.NaN;
    }
}
