/*
 * Builds one display layer per analysis model for one of three hosts, which kind selects. Kind 0
 * draws into an analysis graph presenter, 1 into a map overlay, and any other value, including the
 * container constructor's fixed 2, into BufferedSampler layers bound to an AppContainer. load
 * registers with the inherited holder cache, and get reads a holder by index. setCues walks the
 * cached holders, resets each sampler's cues and channel, and starts a cue lookup when the map has
 * cues for its source id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ComparisonTask extends ViewHolderCache {
    /**
     * Selects the branch in createHolder and the type that source is cast to.
     */
    public final int kind;
    /**
     * Host object whose runtime type must match kind, or the casts in createHolder throw
     * ClassCastException.
     */
    public final Object source;

    public ComparisonTask(AppContainer container, ChannelController controller) {
        super(controller);
        this.kind = 2;
        this.source = container;
    }

    /**
     * Callers pass 0 with an AnalysisGraphPresenter or 1 with an AnalysisMapOverlay, matching the
     * casts in createHolder.
     */
    public ComparisonTask(PresenterBase presenter, ChannelController controller, int type) {
        super(controller);
        this.kind = type;
        this.source = presenter;
    }

    public final void load() {
        register();
    }

    public final Layer get(int index) {
        return getHolder(index);
    }

    @Override
    public final Layer createHolder(AnalysisModel n) {
        switch (this.kind) {
            case 0:
                // The graph layer binds to the presenter's buffer view and shares its item list
                // before refresh.
                SeriesLayer seriesLayer = new SeriesLayer(this, n, (AnalysisGraphPresenter)this.source);
                seriesLayer.attachGraph(((AnalysisGraphPresenter)this.source).hostView.holder.bufferView);
                seriesLayer.itemList = ((AnalysisGraphPresenter)this.source).itemList;
                seriesLayer.refresh();
                return seriesLayer;
            case 1:
                // The map layer shares the overlay's state and uses the path and marker channels
                // as primary and secondary selectors, with the tile source as its projection.
                PathLayer mapLayer = new PathLayer(this, n, ((AnalysisMapOverlay)this.source).sharedState, (AnalysisMapOverlay)this.source);
                mapLayer.attachController(((AnalysisMapOverlay)this.source).mapView);
                mapLayer.primarySelector = ((AnalysisMapOverlay)this.source).pathChannel;
                mapLayer.secondarySelector = ((AnalysisMapOverlay)this.source).markerChannel;
                mapLayer.projection = ((AnalysisMapOverlay)this.source).tileSource;
                return mapLayer;
            default:
                return new BufferedSampler((AppContainer)this.source, this, n);
        }
    }

    public void setCues(HashMap map) {
        java.util.Iterator iterator = this.holders.iterator();

        while (iterator.hasNext()) {
            Layer holder = (Layer)iterator.next();
            // A source id missing from the map yields an empty list, so that holder is still reset
            // but starts no lookup.
            List list = (List)map.getOrDefault(holder.model.sourceId, Collections.EMPTY_LIST);
            // Each holder is cast to BufferedSampler, so this relies on layers built by the
            // default branch.
            BufferedSampler bufferedSampler = (BufferedSampler) holder;
            AppContainer appContainer = bufferedSampler.context;
            AnalysisModel analysisModel = bufferedSampler.model;
            MediaLoader mediaLoader = appContainer.appComponents;
            // Holders are left untouched when the container has no app components.
            if (mediaLoader != null) {
                bufferedSampler.sampleBuffer.updateCues(null, analysisModel.session, analysisModel.getRangeStart(), analysisModel.getRangeEnd(), false);
                analysisModel.status.update(5, 6, 0);
                String channelKey;
                // Comparison sources read their channel id from a separate settings key.
                if (FeatureRegistry.isComparison(analysisModel.sourceId)) {
                    channelKey = "videoComparisonChannelIdForAnalysis";
                } else {
                    channelKey = "videoChannelIdForAnalysis";
                }

                int channelId = appContainer.settings.getInt(channelKey);
                bufferedSampler.sampleBuffer.selectChannel(channelId);
                // The earlier request is released before the field can be replaced below.
                if (bufferedSampler.pendingRequest != null) {
                    bufferedSampler.pendingRequest.release();
                }

                if (!list.isEmpty()) {
                    ArrayList sources = appContainer.listSources();
                    ChannelCache channelCache = (ChannelCache)mediaLoader.settings;
                    CancellableTask task = new CancellableTask(mediaLoader, sources, list, 5);
                    // getClass() only forces a NullPointerException if the cache is null.
                    channelCache.getClass();
                    AsyncResult future = AsyncResult.submit(channelCache, task);
                    // The completion callback is tied to this sampler, and its handle is kept so
                    // the next setCues can release it.
                    bufferedSampler.pendingRequest = future.onComplete(new TaskCallback(bufferedSampler, 0));
                }
            }
        }
    }
}
