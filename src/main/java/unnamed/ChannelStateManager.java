/*
 * Keeps the requested channel keys for a session and fetches a ChannelVector for each of them when
 * the view range or request settings change. Fetches run either directly on the session fragment
 * or as async requests whose subscriptions are tracked per key. Results are staged in
 * pendingChannels and merged into channels only once inFlight is empty, so readers see a whole
 * round at once. A result that names a parent key is grouped under that parent, and the parent is
 * requested once; later ranges matching a group re-request only its keys. A range arriving
 * mid-round waits in pendingRange until the round completes, and the overlay is notified on each
 * completion.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ChannelStateManager {
    /**
     * Sequence shared by all instances; each request takes the next value, which is handed to its
     * async callback.
     */
    public static long requestCounter;
    public final RaceSession session;
    public final Overlay overlay;
    public final boolean useAsync;
    /**
     * Parent key mapped to the group of child keys whose results named it.
     */
    public final HashMap groups;
    public final HashSet requestedKeys;
    /**
     * Keys whose result has not yet arrived in the current round.
     */
    public final HashSet inFlight;
    public int generation;
    public final HashMap channels;
    /**
     * Results of the current round, merged into channels only when the round completes.
     */
    public final HashMap pendingChannels;
    public final HashMap keyIndex;
    /**
     * Live async subscription per key, released when replaced or cleared.
     */
    public final HashMap pendingRequests;
    /**
     * True while a round started by apply is still outstanding.
     */
    public boolean resolving;
    public boolean disposed;
    public int mode;
    public boolean batch;
    /**
     * Forces the next apply to start a full round over all requested keys.
     */
    public boolean dirty;
    public double rate;
    public int sampleCount;
    public double spread;
    /**
     * Reused by update to avoid an allocation per call; apply copies it when the range must be
     * kept.
     */
    public final ViewRange tmpRange;
    public int nextIndex;
    public String group;
    public MonitorListener source;
    public ViewRange pendingRange;

    public ChannelStateManager(RaceSession session, Overlay overlay, boolean useAsync) {
        super();
        this.session = session;
        this.overlay = overlay;
        this.useAsync = useAsync;
        this.groups = new HashMap();
        this.requestedKeys = new HashSet();
        this.inFlight = new HashSet();
        this.generation = 0;
        this.channels = new HashMap();
        this.pendingChannels = new HashMap();
        this.keyIndex = new HashMap();
        this.pendingRequests = new HashMap();
        this.resolving = false;
        this.mode = 0;
        this.rate = 0.0;
        this.sampleCount = 0;
        this.spread = 0.0;
        this.tmpRange = new ViewRange();
    }

    /**
     * Any new listener forces a full round.
     */
    public final void setSource(MonitorListener src) {
        this.dirty = true;
        this.source = src;
    }

    /**
     * Integer.MAX_VALUE for a key that was never added.
     */
    public final int indexOf(String key) {
        final Integer found = (Integer) this.keyIndex.get(key);
        if (found != null) {
            return found;
        }
        return Integer.MAX_VALUE;
    }

    public final ChannelVector getChannel(String key) {
        return (ChannelVector) this.channels.get(key);
    }

    public final ChannelVector findParent(String key) {
        final ChannelVector channel = (ChannelVector) this.channels.get(key);
        if (channel != null) {
            final String parentKey = channel.parentKey;
            if (parentKey != null) {
                return (ChannelVector) this.channels.get(parentKey);
            }
        }
        return null;
    }

    /**
     * Only a changed generation or batch flag marks the state dirty.
     */
    public final void setMode(int newGeneration, boolean newBatch) {
        this.dirty = this.generation != newGeneration || this.batch != newBatch;
        this.generation = newGeneration;
        this.batch = newBatch;
    }

    public final void setRange(double newRate, double newSpread, int newSampleCount, int newSampleRate) {
        if (Double.isNaN(newRate)) {
            newRate = 0.0;
        }
        if (Double.isNaN(newSpread)) {
            newSpread = 0.0;
        }
        // Rate or spread changes smaller than a factor of 1.5 are ignored here, see
        // isSignificantChange.
        if (this.mode == newSampleCount && !isSignificantChange(this.rate, newRate) &&
                this.sampleCount == newSampleRate && !isSignificantChange(this.spread, newSpread)) {
            return;
        }
        this.mode = newSampleCount;
        this.rate = newRate;
        this.sampleCount = newSampleRate;
        this.spread = newSpread;
        // Outstanding requests were built with the old settings, so they are dropped and the next
        // apply starts over.
        clearPending();
        this.dirty = true;
    }

    public final void addKey(String key) {
        if (!this.requestedKeys.contains(key)) {
            // Indices grow with each new key and clearAll does not reset nextIndex, so later keys
            // always rank after earlier ones.
            final int index = this.nextIndex++;
            this.requestedKeys.add(key);
            this.keyIndex.put(key, index);
            this.dirty = true;
        }
    }

    public final void clearAll() {
        clearPending();
        this.channels.clear();
        this.requestedKeys.clear();
        this.keyIndex.clear();
    }

    /**
     * Abandons the current round but keeps committed channels and requested keys.
     */
    public final void clearPending() {
        this.inFlight.clear();
        this.pendingChannels.clear();
        for (Map.Entry entry : (Set<Map.Entry>) this.pendingRequests.entrySet()) {
            ((ListenerRelease) entry.getValue()).release();
        }
        this.pendingRequests.clear();
        this.groups.clear();
        this.resolving = false;
    }

    public final void dispose() {
        this.disposed = true;
        clearPending();
        this.channels.clear();
    }

    public final void requestChannel(boolean isFinal, ChannelGroup group, String key, int priority) {
        // After dispose no further request is issued.
        if (this.disposed)
            return;
        final long seq;
        synchronized (this) {
            seq = ++requestCounter;
        }
        if (this.useAsync) {
            // At most one live subscription per key: a newer request releases the previous one.
            final ListenerRelease prevSubscription = (ListenerRelease) this.pendingRequests.get(key);
            if (prevSubscription != null) {
                prevSubscription.release();
            }
            this.inFlight.add(key);
            final ChannelCache executor = (ChannelCache) this.session.host.settings;
            final ChannelRequest channel = new ChannelRequest(
                    this.session, key, this.group, this.generation,
                    this.batch, group.rangeStart, group.rangeEnd, group.step,
                    this.mode, this.rate, this.sampleCount, this.spread,
                    priority, this.source);
            final ListenerRelease subscription = AsyncResult.submit(executor, channel)
                    .subscribe(new RequestCallback(this, key, isFinal, group, priority, seq));
            this.pendingRequests.put(key, subscription);
            return;
        }
        // Synchronous path: a missing fragment or a thrown exception yields null, which
        // storeResult still counts as the key's completion.
        this.inFlight.add(key);
        ChannelVector result = null;
        try {
            final MotionRecorder recorder = this.session.getOrOpenFragment();
            if (recorder != null) {
                MonitorListener sink = this.source;
                result = recorder.getChannelValueVector(
                        key, this.group, this.generation, this.batch,
                        group.rangeStart, group.rangeEnd, group.step,
                        this.mode, this.rate, this.sampleCount, this.spread,
                        priority, sink);
            }
        } catch (Exception ignored) {
        }
        storeResult(result, key, isFinal, group, priority);
    }

    public final void storeResult(ChannelVector data, String key, boolean isFinal, ChannelGroup group, int priority) {
        // Removing the key first lets a null result still close the round.
        this.inFlight.remove(key);
        if (data != null) {
            final String parentKey = data.parentKey;
            // Stamps the result with its key's insertion index.
            final Integer order = (Integer) this.keyIndex.get(key);
            if (order != null) {
                data.order = order;
            }
            this.pendingChannels.put(key, data);
            // Only non-final results propagate, and the parent request is final, so the chain
            // stops one level up; the first child naming a parent creates its group and requests
            // it.
            if (!isFinal && !StringUtil.isEmpty(parentKey)) {
                ChannelGroup parentGroup = (ChannelGroup) this.groups.get(parentKey);
                boolean created = false;
                if (parentGroup == null) {
                    parentGroup = new ChannelGroup(this.channels, group, parentKey);
                    this.groups.put(parentKey, parentGroup);
                    created = true;
                }
                parentGroup.keys.add(key);
                if (created) {
                    requestChannel(true, parentGroup, parentKey, priority);
                }
            }
        }
        // Commit only when every request of the round has reported.
        if (this.inFlight.isEmpty()) {
            this.channels.putAll(this.pendingChannels);
            this.pendingChannels.clear();
            for (ChannelGroup grp : (Collection<ChannelGroup>) this.groups.values()) {
                grp.pending = false;
            }
            this.resolving = false;
            final ViewRange pending = this.pendingRange;
            if (pending != null) {
                // A range deferred during the round is applied now and may already start the next
                // round.
                apply(pending);
                this.pendingRange = null;
            }
            final Overlay overlay = this.overlay;
            if (overlay != null) {
                // prev tells the overlay whether that deferred range started a new round;
                // resolving reads false during the callback and is restored afterwards.
                final boolean prev = this.resolving;
                this.resolving = false;
                overlay.onChannelsUpdated(prev);
                this.resolving = prev;
            }
        }
    }

    public final boolean update(double x0, double x1, double distance, double altitude, double speed, double time, int count, int resolution) {
        final ViewRange range = this.tmpRange;
        range.x0 = x0;
        range.x1 = x1;
        range.distance = distance;
        range.altitude = altitude;
        range.speed = speed;
        range.time = time;
        range.count = count;
        range.resolution = resolution;
        return apply(range);
    }

    public final boolean apply(ViewRange range) {
        // A range whose distance exceeds x1 or whose speed is below x0 is rejected (a NaN bound
        // disables its check); pending work is dropped and the next valid range starts a full
        // round.
        final boolean invalidDistance = !Double.isNaN(range.x1) && range.distance > range.x1;
        final boolean invalidSpeed = !Double.isNaN(range.x0) && range.speed < range.x0;
        if (invalidDistance || invalidSpeed) {
            clearPending();
            this.dirty = true;
            return false;
        }
        // A full round runs when settings changed, or when nothing is running and no groups exist
        // yet.
        final boolean needsRefresh = this.dirty || (!this.resolving && this.groups.isEmpty());
        if (!needsRefresh && this.resolving) {
            // A request round is still running: remember the range and apply it when it completes
            final ViewRange pending = new ViewRange();
            pending.x0 = range.x0;
            pending.x1 = range.x1;
            pending.distance = range.distance;
            pending.altitude = range.altitude;
            pending.speed = range.speed;
            pending.time = range.time;
            pending.count = range.count;
            pending.resolution = range.resolution;
            this.pendingRange = pending;
            return false;
        }
        if (needsRefresh) {
            clearPending();
            this.dirty = false;
            final ChannelGroup group = new ChannelGroup();
            // The fresh group receives the range through matches; its return value is not used
            // here.
            group.matches(range.x0, range.x1, range.distance, range.altitude, range.speed, range.time, range.resolution);
            // Returns true only when at least one key was requested.
            if (!this.requestedKeys.isEmpty()) {
                this.resolving = true;
                for (String key : (HashSet<String>) this.requestedKeys) {
                    requestChannel(false, group, key, range.count);
                }
                return true;
            }
            return false;
        }
        // Incremental case: each group matching the range has its outstanding subscriptions
        // released, its child keys re-requested, and then its parent key requested as a final
        // request.
        boolean requested = false;
        for (ChannelGroup group : (Collection<ChannelGroup>) this.groups.values()) {
            if (group.matches(range.x0, range.x1, range.distance, range.altitude, range.speed, range.time, range.resolution)) {
                final HashSet keys = group.keys;
                final String groupKey = group.key;
                if (!keys.isEmpty()) {
                    for (Object obj : keys) {
                        final ListenerRelease sub = (ListenerRelease) this.pendingRequests.remove((String) obj);
                        if (sub != null) {
                            sub.release();
                        }
                    }
                    final ListenerRelease groupSub = (ListenerRelease) this.pendingRequests.remove(groupKey);
                    if (groupSub != null) {
                        groupSub.release();
                    }
                    this.resolving = true;
                    for (String key : (HashSet<String>) keys) {
                        requestChannel(false, group, key, range.count);
                    }
                    requestChannel(true, group, groupKey, range.count);
                    requested = true;
                }
            }
        }
        return requested;
    }

    /**
     * True only for a positive new value that replaces 0 or differs by a factor of at least 1.5:
     * from 2, the values 3 or 1.3 count while 2.9 or 1.4 do not, and 0 never counts.
     */
    public static boolean isSignificantChange(double old, double nw) {
        return nw > 0.0 && (old == 0.0 || nw >= old * 1.5 || nw <= old / 1.5);
    }

}
