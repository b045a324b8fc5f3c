/*
 * Keeps tile caches filled from background loads. refresh clears the caches and posts a
 * LayerLoadTask with frames from the last track's splits and the collected sessions. While a load
 * runs, loading blocks new loads and pendingRefresh records a request; stop replays it. onResult
 * files each channel into one of two caches, updates its invalid flag and notifies weakly held
 * listeners.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TileLayerLoader implements SessionListener, TrackObserver, ExportCallback {
    public final Recorder tileRenderer;
    public final TransferManager owner;
    public final CharacteristicHolder tileCache;
    public final MuxerSession tileIndex;
    /**
     * Listeners are weak references; collected ones are skipped, not removed.
     */
    public final MediaSeekIndex listeners = new MediaSeekIndex(2);
    public boolean loading;
    public boolean pendingRefresh;
    public boolean dirty;
    public final int layerCount;
    public Track2 lastResult;

    public TileLayerLoader(TransferManager owner) {
        this.owner = owner;
        // Fixed at 1; getState returns it and LayerLoadTask receives it.
        this.layerCount = 1;
        this.tileCache = new CharacteristicHolder(21);
        this.tileIndex = new MuxerSession(owner, this.tileCache);
        MediaLoader context = owner.context;
        // The renderer shares tileCache and tileIndex, and this object is set as its listener.
        this.tileRenderer = new Recorder(context, null, tileCache, tileIndex, false, false, Double.NaN);
        this.tileRenderer.listener = this;
    }

    @Override
    public void onDataChanged() {
        ArrayList notifications = this.listeners.samples;
        if (notifications == null) {
            return;
        }
        int idx = 0;
        for (int size = notifications.size(); idx < size; idx++) {
            WeakReference weakRef = (WeakReference) notifications.get(idx);
            Object instanceRef = weakRef.get();
            if (instanceRef != null) {
                ((TileChangeListener) instanceRef).onTilesChanged();
            }
        }
    }

    @Override
    public void onTrackChanged(Track2 result, Throwable error) {
        // The track is stored so the next refresh can build frames from its splits.
        this.lastResult = result;
        this.tileRenderer.track = result;
        this.tileRenderer.invalidate();
        refresh();
    }

    @Override
    public boolean isActive() {
        return loading;
    }

    @Override
    public void start() {
        // The only place dirty is set; until start runs, refresh returns at once.
        this.dirty = true;
        refresh();
    }

    @Override
    public void stop() {
        // Clears loading first, so the replayed refresh can start a new load.
        loading = false;
        if (pendingRefresh) {
            refresh();
        }
    }

    @Override
    public int getState() {
        return this.layerCount;
    }

    @Override
    public void onAttach(ExportResult session) {
        // With no pending session this does nothing; otherwise the session work is posted to the
        // scheduler's handler.
        RaceSession pending = this.owner.pendingSession;
        if (pending == null) {
            return;
        }
        MediaLoader notifications = pending.host;
        ValueHolder holder = (ValueHolder) notifications.scheduler;
        ((ChannelCache) holder.second).handler.post2(new IndexedRunnable(pending, 7, session));
    }

    @Override
    public void release() {
        refresh();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onItemsUpdated(List files) {
    }

    @Override
    public void onResult(RaceSession session, List list) {
        List files = list;
        String cacheKey = session.tag;
        // Tagged sessions fill the index's videoTrack cache, and untagged ones fill tileCache.
        CharacteristicHolder cache = cacheKey != null ? (CharacteristicHolder) this.tileIndex.videoTrack : this.tileCache;
        for (Channel sample : (List<Channel>) files) {
            boolean exists = false;
            // The session is resolved lazily from its id; Integer.MAX_VALUE means there is no id,
            // so the sample is kept, while an id that does not resolve skips the sample entirely.
            if (sample.getSession() == null) {
                int sessionId = sample.sessionId;
                if (sessionId != Integer.MAX_VALUE) {
                    TransferManager outer = this.owner;
                    RaceSession resolved = outer.sessionById(sessionId);
                    WeakReference weakRef = resolved != null ? new WeakReference(resolved) : null;
                    sample.weakSession = weakRef;
                    if (weakRef == null) {
                        continue;
                    }
                }
            }
            RaceSession sessionRef = sample.getSession();
            if (sessionRef != null && !sample.excluded) {
                SessionFragment fragmentObj = sessionRef.sessionData;
                Iterator valuesIter = fragmentObj.chunks.iterator();
                long sessionEnd = sample.getEnd();
                long sessionStart = sample.getStart();
                // The sample is invalid if any chunk time falls in [start, end); with start 1000
                // and end 2000, 1999 counts and 2000 does not.
                while (valuesIter.hasNext()) {
                    long value = (Long) valuesIter.next();
                    if (value >= sessionStart && value < sessionEnd) {
                        exists = true;
                        break;
                    }
                }
                // The lap trigger source is told only when the flag actually changes.
                if (sample.invalid != exists) {
                    sample.invalid = exists;
                    LapHandle lap = sample.owner;
                    if (lap != null) {
                        LapTriggerSource fragments = sessionRef.fragmentInitializer;
                        fragments.setLapInvalid(lap, exists);
                    }
                }
            }
            cache.add(sample);
        }
        // Runs after every sample is cached: marks the index complete, repaints, then notifies
        // listeners.
        this.tileIndex.completed = true;
        this.tileRenderer.invalidate();
        ArrayList notifications = this.listeners.samples;
        if (notifications == null) {
            return;
        }
        int idx = 0;
        for (int size = notifications.size(); idx < size; idx++) {
            WeakReference weakRef = (WeakReference) notifications.get(idx);
            Object instanceRef = weakRef.get();
            if (instanceRef != null) {
                ((TileChangeListener) instanceRef).onTilesChanged();
            }
        }
    }

    public final void refresh() {
        if (!this.dirty) {
            return;
        }
        // A request made during a load is only recorded; stop replays it.
        if (this.loading) {
            this.pendingRefresh = true;
            return;
        }
        this.tileCache.clear();
        MuxerSession index = this.tileIndex;
        ((CharacteristicHolder) index.videoTrack).clear();
        ((CharacteristicHolder) index.audioTrack).clear();
        index.completed = true;
        this.tileRenderer.invalidate();
        ArrayList frames = new ArrayList<>();
        if (this.lastResult != null) {
            int i = 0;
            // Frames are numbered 0, 1, 2 in split order.
            for (int j = 0; i < this.lastResult.splitCount(); i++) {
                frames.add(PacketBuilder.create(this.lastResult.getSplit(i), j, 0.0, false));
                j++;
            }
        }
        // Set before posting, so further refresh calls are deferred until stop.
        this.loading = true;
        this.pendingRefresh = false;
        TransferManager manager = this.owner;
        manager.recalculateOffsets();
        ValueHolder channelCache = (ValueHolder) manager.context.scheduler;
        channelCache.getClass();
        ArrayList sessions = manager.collectSessions(true, true, true, true);
        ((ChannelCache) channelCache.second).handler.post2(new LayerLoadTask(channelCache, manager, this.layerCount, frames, sessions));
    }

    @Override
    public void onTrackChanged(GeoBounds bounds) {
        refresh();
    }
}
