/*
 * Tracks per-channel monitors for a race session and forwards channel stats to weakly held
 * response listeners. The constructor resolves the session and its transfer manager from whichever
 * one is given, and builds a Recorder only when a manager is found. Tracking mode, fixed at
 * construction, makes updateState drive the Recorder and renderer while syncMonitors does nothing;
 * the other mode registers monitor handles on the session's fragment. setName loads a channel's
 * stats either asynchronously, with one pending load per name, or synchronously, straight to
 * listeners.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ChannelMonitor extends ValueStack {

    public RaceSession session;
    /**
     * Maps channel name to its monitor handle; Integer.MAX_VALUE is stored when no fragment was
     * open at registration.
     */
    public HashMap monitorHandles;
    public final boolean async;
    public final boolean tracking;
    /**
     * Maps channel name to the release handle of its in-flight asynchronous load, so a newer
     * request or clearMonitors can release it.
     */
    public final HashMap pendingLoads;
    public final TaggedHolder renderer;
    /**
     * Null when no transfer manager could be resolved; updateState in tracking mode dereferences
     * it, so tracking needs a manager.
     */
    public final Recorder trackingModel;

    public ChannelMonitor(AppContainer container, TransferManager manager, RaceSession sessionOrNull, boolean asyncMode, boolean trackingMode, double backlogDistance) {

        super(5);
        this.session = sessionOrNull;
        this.async = asyncMode;
        this.tracking = trackingMode;
        this.pendingLoads = new HashMap();
        this.monitorHandles = new HashMap();
        this.renderer = new TaggedHolder(11);
        // Fills in whichever of session and manager is missing; when both are given they are kept
        // as passed, and when neither is, both stay null.
        if (sessionOrNull == null && manager != null) {
            this.session = manager.pendingSession;
        } else if (sessionOrNull != null && manager == null) {
            manager = sessionOrNull.getOwner();
        }
        if (manager != null) {
            TileLayerLoader block = manager.sampleSource;
            // Tracking mode passes the backlog distance; the other mode uses NaN, so
            // backlogDistance is ignored there.
            if (trackingMode) {
                MediaLoader components = container.components;
                this.trackingModel = new Recorder(components, block.tileRenderer, block.tileCache, block.tileIndex, true, false, backlogDistance);
                return;
            }
            MediaLoader components = container.components;
            this.trackingModel = new Recorder(components, block.tileRenderer, block.tileCache, block.tileIndex, false, true, Double.NaN);
            return;
        }
        this.trackingModel = null;
    }

    @Override
    public final boolean isAsync() {

        return async;
    }

    @Override
    public final boolean isTracking() {

        return tracking;
    }

    public final void clearMonitors() {

        // Listeners are held weakly and cleared references are skipped; the cast assumes values is
        // a MediaSeekIndex.
        ArrayList samples = ((MediaSeekIndex)this.values).samples;
        if (samples != null) {
            int size2 = samples.size();
            int n2;
            for (n2 = 0; n2 < size2; ++n2) {
                Object sample = samples.get(n2);
                Object sampleObj = ((WeakReference)sample).get();
                ResponseListener sampleRef = (ResponseListener)sampleObj;
                if (sampleRef != null)
                    sampleRef.onClosed();
            }
        }
        Collection values = this.pendingLoads.values();
        ListenerRelease ref;
        for (Iterator iterator = values.iterator(); iterator.hasNext(); ref.release()) {
            Object next = iterator.next();
            ref = (ListenerRelease)next;
        }
        this.pendingLoads.clear();
        // An empty requested set makes syncMonitors unregister every handle in non-tracking mode;
        // in tracking mode it returns at once.
        HashSet requested = new HashSet();
        syncMonitors(requested);
    }

    public final void syncMonitors(HashSet set) {

        if (this.tracking) {
            return;
        }
        // Both differences are computed before any change, so a name added in this pass cannot
        // also be removed, and the removal loop iterates a snapshot rather than the map it edits.
        HashSet added = new HashSet();
        for (String name : (HashSet<String>) set) {
            if (!this.monitorHandles.containsKey(name)) {
                added.add(name);
            }
        }
        HashMap removed = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.monitorHandles.entrySet()) {
            String key = (String) entry.getKey();
            if (!set.contains(key)) {
                Integer handle = (Integer) entry.getValue();
                removed.put(key, handle);
            }
        }
        Iterator iterator = added.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            try {
                MotionRecorder monitor = this.session.getFragment(true, false);
                // A missing fragment still records the name with Integer.MAX_VALUE, so it is not
                // retried; a MonitorException leaves the name absent, so the next sync tries it
                // again.
                int handle = monitor != null ? monitor.registerMonitor(name) : Integer.MAX_VALUE;
                this.monitorHandles.put(name, handle);
            } catch (MonitorException e) {
                // The channel stays without a handle when registration fails.
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) removed.entrySet()) {
            String key = (String) entry.getKey();
            int handle = (Integer) entry.getValue();
            // The entry is dropped even when no fragment is open to unregister it.
            this.monitorHandles.remove(key);
            MotionRecorder monitor = this.session.getFragment(true, false);
            if (monitor != null) {
                monitor.unregisterMonitor(handle);
            }
        }
    }

    /**
     * Acts only in tracking mode. Publishes once, and only when the race index, selected channel
     * or passed flag changed; the position alone is updated silently.
     */
    public final void updateState(Flinger states, double mediaSessionOrNull, double racePosition) {

        if (!this.tracking) {
            return;
        }
        int raceCount = this.session.index;
        Recorder profile = this.trackingModel;
        if (profile.active) {
            profile.position = racePosition;
            boolean passed = false;
            boolean observedRaceIndex;
            if (profile.raceIndex != raceCount) {
                profile.raceIndex = raceCount;
                observedRaceIndex = true;
            } else {
                observedRaceIndex = false;
            }
            ArrayList raceChannels = profile.getChannels(profile.raceIndex);
            int racePositionValue = profile.selectChannel(raceChannels);
            if (profile.selectedChannel != racePositionValue) {
                profile.selectedChannel = racePositionValue;
                observedRaceIndex = true;
            }
            // passed turns true once the position reaches the selected channel's leg distance:
            // with distance 400, position 400 passes and 399.9 does not. With no channels or no
            // selection the previous passed value is kept.
            if (raceChannels != null && racePositionValue != Integer.MAX_VALUE) {
                LegStats legStats = ((Channel) raceChannels.get(racePositionValue)).legStats;
                if (legStats != null && legStats.distance <= racePosition) {
                    passed = true;
                }
                if (profile.passed != passed) {
                    profile.passed = passed;
                    observedRaceIndex = true;
                }
            }
            if (observedRaceIndex) {
                profile.publish();
            }
        }
        TaggedHolder dispatch = this.renderer;
        dispatch.clearValues();
        dispatch.updateAll(states, mediaSessionOrNull, true);
        // The field now refers to the same map object as states.handles, not a copy.
        this.monitorHandles = states.handles;
    }

    @Override
    public final TaggedHolder getRenderer() {

        // Tracking mode returns its own renderer, refilled by updateState; otherwise the session's
        // stats holder is returned.
        TaggedHolder dispatch;
        if (this.tracking)
            dispatch = this.renderer;
        else
            dispatch = this.session.stats;
        return dispatch;
    }

    @Override
    public final Recorder getRecorder() {

        return trackingModel;
    }

    @Override
    public final int findHandle(String s) {

        Object handle = this.monitorHandles.get(s);
        Integer handleInt = (Integer)handle;
        // Integer.MAX_VALUE means no handle, but the same value is stored for names registered
        // while no fragment was open, so the two cases look alike here.
        int maxHandleInt = Integer.MAX_VALUE;
        if (handleInt != null)
            maxHandleInt = handleInt;
        return maxHandleInt;
    }

    @Override
    public final RaceSession getSession() {

        return session;
    }

    @Override
    public final void setName(String updateFlags) {

        // The argument serves as the channel name key for both paths.
        boolean async = this.async;
        RaceSession session = this.session;
        if (async) {
            HashMap pendingLoads = this.pendingLoads;
            Object oldRefObj = pendingLoads.get(updateFlags);
            ListenerRelease oldRef = (ListenerRelease)oldRefObj;
            // Only one load per name stays pending: a previous one is released before the new one
            // is submitted and stored.
            if (oldRef != null)
                oldRef.release();
            ValueHolder holder = (ValueHolder) session.host.scheduler;
            ChannelCache loader = (ChannelCache) holder.second;
            Guard7TaskSpec spec = new Guard7TaskSpec(session, 5, updateFlags);
            pendingLoads.put(updateFlags, AsyncResult.submit(loader, spec).then(new ResultCallback2(this, 3, updateFlags)));
        } else {
            // With no fragment, or no stats for the channel, no listener is called.
            MotionRecorder fragment = session.getOrOpenFragment();
            if (fragment != null) {
                BinaryRecordBuffer stats = fragment.getChannelStats(updateFlags, 0, null);
                if (stats != null) {
                    ArrayList samples = ((MediaSeekIndex)this.values).samples;
                    if (samples != null) {
                        int size = samples.size();
                        int n;
                        for (n = 0; n < size; ++n) {
                            Object activeListeners = samples.get(n);
                            Object pendingRef = ((WeakReference)activeListeners).get();
                            ResponseListener pendingListener = (ResponseListener)pendingRef;
                            if (pendingListener != null)
                                pendingListener.onMessage(updateFlags, stats);
                        }
                    }
                }
            }
        }
    }
}
