/*
 * Owns three groups of race sessions. The folder's own sessions and extra sessions resolved from
 * the config's markers are kept in lists, and there is an optional pending session; sessions are
 * registered by id in sessionMap. The constructor creates two native session contexts, copies the
 * option flags, and links the tile loader, lap tracker, repository and track controller through
 * each other's listener lists. reload rebuilds every list from disk and then recomputes offsets,
 * may start a location lookup, updates flags and requests package info; close saves the config and
 * releases subscriptions. The statistics getters add up the sessions or read the first or current
 * one, using NaN or Long.MAX_VALUE for unknown.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Manages multiple RaceSession instances for a single session folder.
 * Coordinates session lifecycle, monitor state, and cross-session queries.
 */
public final class TransferManager implements SessionStatistics {
    /**
     * Weakly held listeners. notifyListeners calls notifyChanged on each one that is still
     * reachable.
     */
    public final MediaSeekIndex listeners = new MediaSeekIndex(2);

    public final MediaLoader context;
    public final SessionInfo config;
    public final SessionKey options;
    /**
     * Mode 0 is inactive, 1 sequential and 3 batch, as isActive, isSequential and isBatch read it.
     * Mode 2 sets the boolean flag when both native contexts are created.
     */
    public final int mode;

    /**
     * Sessions loaded from the folder and its resume_ children, in sorted order, rebuilt by
     * reload.
     */
    public final ArrayList sessions;
    /**
     * Sessions from other folders, loaded by resolveSession for config markers and kept in marker
     * order.
     */
    public final ArrayList extraSessions;
    /**
     * Id-to-session lookup filled for both lists. sessionById reads it, and resolveSession uses it
     * for markers with an empty sessionId.
     */
    public final SparseArrayMap sessionMap;
    public final Cache sessionPool;

    /**
     * Session held outside both lists. reload clears it, and the totals add it after the own
     * sessions.
     */
    public RaceSession pendingSession;
    /**
     * Set when notifyListeners begins. While it is true, further calls do nothing, and isBusy
     * reports it.
     */
    public boolean notified;
    public final TrackController2 tracker;

    public final TrackRepository monitor;
    public final LapTriggerSource nativeContext;
    public final LapTriggerSource secondaryNativeContext;
    public final TileLayerLoader sampleSource;
    /**
     * Started in insertion order by fire: the tile loader first, then the lap tracker.
     */
    public final ArrayList lifecycleHooks;
    public Exception lastError;
    /**
     * Package info request from the latest reload. It is released before being replaced, and again
     * by close.
     */
    public ListenerRelease statusSubscription;
    /**
     * Location lookup. While it is non-null, scheduleRefresh starts no new one.
     */
    public ListenerRelease resumeSubscription;

    public TransferManager(MediaLoader loader, SessionInfo info, int mode, SessionKey options) {
        this.context = loader;
        this.config = info;
        this.mode = mode;
        // isActive reads mode, so mode must be assigned before this line.
        info.finished = isActive();
        double rate = 20.0;
        // Both contexts are built the same way. This one serves the folder's own sessions, and the
        // second serves sessions loaded by resolveSession.
        this.nativeContext = ((JavaNativeApiFactory) loader.registry).createNativeSessionContext(rate, mode == 2);
        this.secondaryNativeContext = ((JavaNativeApiFactory) loader.registry).createNativeSessionContext(rate, mode == 2);

        // Each flag of the new key ends true if it is true in options or already true in a fresh
        // key; a false option never clears a flag. Later changes made by reload go to this copy,
        // not to the caller's object.
        SessionKey copy = new SessionKey();
        boolean value = options.liveMode;
        if (!copy.liveMode && value) {
            copy.liveMode = value;
        }
        value = options.replay;
        if (!copy.replay && value) {
            copy.replay = value;
        }
        value = options.pendingSync;
        if (!copy.pendingSync && value) {
            copy.pendingSync = value;
        }
        value = options.requireData;
        if (!copy.requireData && value) {
            copy.requireData = value;
        }
        value = options.strict;
        if (!copy.strict && value) {
            copy.strict = value;
        }
        this.options = copy;

        this.sessions = new ArrayList();
        this.extraSessions = new ArrayList();
        this.sessionMap = new SparseArrayMap();
        this.sessionPool = new Cache(3);
        this.lifecycleHooks = new ArrayList();
        // The tile loader is added as a hook before the lap tracker, so fire starts it first.
        this.sampleSource = new TileLayerLoader(this);
        this.lifecycleHooks.add(this.sampleSource);
        LapTracker tracker = new LapTracker(loader, this);
        this.lifecycleHooks.add(tracker);
        this.monitor = new TrackRepository(loader, this);
        // The lap tracker observes the repository, and both it and the tile loader listen to the
        // track controller, which is built on that repository.
        this.monitor.observers.addReference(tracker);
        this.tracker = new TrackController2(loader, this.monitor, info);
        MediaSeekIndex switches = this.tracker.listeners;
        switches.addReference(this.sampleSource);
        switches.addReference(tracker);
    }

    /**
     * Reloads the sessions from the session folder and its resume_ subfolders,
     * resolves the configured markers, recalculates offsets and requests
     * package info for the ready sessions.
     * Sequential mode turns on the replay and live flags of the options.
     */
    public final void reload(Map map) {
        // Every list, the id map and the pending session are reset first, so no session from an
        // earlier reload remains.
        this.sessionMap.clear();
        this.sessions.clear();
        this.extraSessions.clear();
        this.pendingSession = null;
        ArrayList list = new ArrayList();
        File directory = new File(this.config.directory);
        // When the folder is missing or is a plain file, no fragment is loaded, but markers are
        // still resolved below.
        if (directory.exists() && directory.isDirectory()) {
            // The folder itself is loaded as fragment 0, and each resume_N child as fragment N.
            list.add(SessionFragment.loadOrCreate((JsonStore) this.context.memoryCache, directory, 0));
            File[] children = FileUtils.listChildren(directory);
            int highestIndex = 0;
            int i = 0;
            while (i < children.length) {
                File child = children[i];
                String name = child.getName();
                int resumeIndex;
                // Example: resume_3 gives index 3 and is loaded. resume_x, a bare resume_ (length
                // 7) and any other name get Integer.MAX_VALUE and are skipped, as is
                // resume_2147483647, which parses to that same value.
                if (name.startsWith("resume_") && name.length() > 7) {
                    String suffix = name.substring(7);
                    try {
                        resumeIndex = Integer.parseInt(suffix);
                    } catch (NumberFormatException e) {
                        resumeIndex = Integer.MAX_VALUE;
                    }
                } else {
                    resumeIndex = Integer.MAX_VALUE;
                }
                if (resumeIndex != Integer.MAX_VALUE) {
                    if (highestIndex < resumeIndex) {
                        highestIndex = resumeIndex;
                    }
                    list.add(SessionFragment.loadOrCreate((JsonStore) this.context.memoryCache, child, resumeIndex));
                }
                i += 1;
            }
            // The sorted order becomes the order of sessions, and recalculateOffsets' running
            // counts depend on it.
            Collections.sort(list, new ClipComparator(15));
        }
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            SessionFragment data = (SessionFragment) list.get(i);
            // Own sessions share the primary native context and get a null tag and index
            // Integer.MAX_VALUE.
            RaceSession session = new RaceSession(this.context, this, this.nativeContext, data, this.config, null, Integer.MAX_VALUE, this.options);
            this.sessions.add(session);
            // A later session with the same sessionId replaces the earlier map entry, while both
            // stay in the list.
            this.sessionMap.put(data.sessionId, session);
        }
        ArrayList markers = this.config.markers;
        int markerCount = markers.size();
        int index = 0;
        while (index < markerCount) {
            // resolveSession returns a session only when it loaded a new one. A marker that
            // matches an existing session only records that session's id on the folder. Because
            // extraSessions grows inside this loop, a later marker can match a session loaded for
            // an earlier one.
            RaceSession resolved = this.resolveSession(map, (SessionFolder) markers.get(index));
            if (resolved != null) {
                this.extraSessions.add(resolved);
                this.sessionMap.put(resolved.sessionData.sessionId, resolved);
            }
            ++index;
        }
        // Offsets are computed only after the lists are rebuilt, because they walk sessions in
        // order.
        recalculateOffsets();
        this.scheduleRefresh();
        boolean sequential = this.mode == 1;
        boolean hasEntries = false;
        // Only sequential mode scans for entries, and the scan stops at the first session that has
        // any.
        if (sequential) {
            ArrayList all = this.collectSessions(true, true, true, true);
            int count = all.size();
            for (int i = 0; i < count; ++i) {
                RaceSession item = (RaceSession) all.get(i);
                if (!item.sessionData.entries.isEmpty()) {
                    hasEntries = true;
                    break;
                }
            }
        }
        SessionKey options = this.options;
        // Flags are only ever turned on here, never off. Example: a sequential folder with no
        // entries sets replay and liveMode and leaves requireData and pendingSync unchanged.
        if (!options.requireData && hasEntries) {
            options.requireData = hasEntries;
        }
        if (!options.pendingSync && hasEntries) {
            options.pendingSync = hasEntries;
        }
        if (!options.replay && sequential) {
            options.replay = sequential;
        }
        if (!options.liveMode && sequential) {
            options.liveMode = sequential;
        }
        // Own and extra sessions, without the pending one. Start and end location pairs are taken
        // from those whose eventSink is ready.
        ArrayList concrete = this.collectSessions(false, true, true, true);
        HashSet ids = new HashSet();
        int concreteCount = concrete.size();
        for (int i = 0; i < concreteCount; ++i) {
            RaceSession session = (RaceSession) concrete.get(i);
            if (session.eventSink.isReady()) {
                String startLocation = session.eventSink.startLocation;
                String endLocation = session.eventSink.endLocation;
                ids.add(new AccountEntry(startLocation, endLocation));
            }
        }
        this.notifyListeners();
        // Any earlier package info request is released before the field is replaced.
        if (this.statusSubscription != null) {
            this.statusSubscription.release();
        }
        // The callback gets the same concrete list that the ids were built from.
        this.statusSubscription = ((ValueHolder) this.context.mediaScheduler).getPackageInfos(ids)
                .subscribe(new ResultCallback2(this, 2, concrete));
    }

    /**
     * Notifies the weakly referenced listeners that are still alive, then starts the lifecycle
     * hooks; their last stage clears notified again. Runs only while notified is clear.
     */
    public final void notifyListeners() {
        if (!this.notified) {
            this.notified = true;
            // A null sample list skips straight to the lifecycle hooks.
            ArrayList sampleList = this.listeners.samples;
            if (sampleList != null) {
                int count = sampleList.size();
                int i = 0;
                while (i < count) {
                    Object reference = sampleList.get(i);
                    ++i;
                    // A cleared reference yields null and is skipped, but it is not removed from
                    // the list.
                    Object strong = ((WeakReference) reference).get();
                    if (strong != null) {
                        ((Notifiable) strong).notifyChanged();
                    }
                }
            }
            fire();
        }
    }

    public final void scheduleRefresh() {
        // Starts a lookup only when none is held, the config has no driverName, its coordinates
        // are finite and sampleCount is below 5. Example: at sampleCount 4 one more lookup starts
        // and the count becomes 5, after which calls start nothing.
        if (this.resumeSubscription == null) {
            SessionInfo vehicle = this.config;
            if (vehicle.driverName == null && GeoPoint.areFinite(vehicle.latitude, vehicle.longitude) &&
                    vehicle.sampleCount < 5) {
                // The count is raised and saved before the request starts, so an attempt is
                // counted even if the lookup never completes.
                vehicle.sampleCount = vehicle.sampleCount + 1;
                vehicle.save();
                ValueHolder holder = (ValueHolder) this.context.mediaScheduler;
                double latitude = vehicle.latitude;
                double longitude = vehicle.longitude;
                GpmfStream locationProvider =
                        ((AppContainer) holder.first).locationProvider;

                this.resumeSubscription = AsyncResult
                        .create(
                                (ChannelCache) locationProvider.channelCache,
                                new LocationRequest(locationProvider, latitude, longitude))
                        .subscribe(new TaskCallback(this, 14));
            }
        }
    }

    public final void fire() {
        // Starts every hook in list order. notifyListeners calls this after notifying the weak
        // listeners.
        Iterator iterator = this.lifecycleHooks.iterator();
        while (iterator.hasNext()) {
            ((SessionListener) iterator.next()).start();
        }
    }

    /**
     * Recalculates entry flag offsets across all sessions.
     * Each session's offset is the number of active entries in the sessions before it;
     * the pending session gets the total.
     */
    public final void recalculateOffsets() {
        // Example: sessions with 2, 0 and 3 active entries get modes 0, 2 and 2, and a pending
        // session gets 5. Extra sessions are not counted.
        ArrayList sessions = this.sessions;
        int counter = 0;
        int count = sessions.size();
        int index = 0;
        while (index < count) {
            SessionFragment data = ((RaceSession) sessions.get(index)).sessionData;
            data.mode = counter;
            ArrayList entries = data.entries;
            int enabled = 0;
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                if (((ChannelInfo2) iterator.next()).active) {
                    ++enabled;
                }
            }
            counter += enabled;
            ++index;
        }
        if (this.pendingSession != null) {
            this.pendingSession.sessionData.mode = counter;
        }
    }

    /**
     * Saves the config and releases the tracker, monitor and own subscriptions.
     */
    public final void close() {
        // The config is updated from this manager and saved before any subscription is released.
        this.config.updateFromSource(this);
        this.config.save();
        TrackController2 tracker = this.tracker;
        ListenerRelease trackerSubscription = (ListenerRelease) tracker.tasks;
        // Each release is followed by nulling its field, so a second close skips subscriptions
        // already released.
        if (trackerSubscription != null) {
            trackerSubscription.release();
            tracker.tasks = null;
        }
        TrackRepository monitor = this.monitor;
        ListenerRelease monitorSubscription = monitor.subscription;
        if (monitorSubscription != null) {
            monitorSubscription.release();
            monitor.subscription = null;
        }
        if (this.resumeSubscription != null) {
            this.resumeSubscription.release();
            this.resumeSubscription = null;
        }
        if (this.statusSubscription != null) {
            this.statusSubscription.release();
            this.statusSubscription = null;
        }
    }

    /**
     * Builds a new list of extra sessions, then own sessions, then the pending session. When
     * includeUnmeasured is false, sessions whose getDistance is NaN are dropped from both lists,
     * but the pending session is added whatever its distance.
     */
    public final ArrayList collectSessions(boolean includePending, boolean includeSessions,
            boolean includeExtra, boolean includeUnmeasured) {
        ArrayList list = new ArrayList();
        if (includeExtra) {
            ArrayList extra = this.extraSessions;
            int count = extra.size();
            int i = 0;
            while (i < count) {
                RaceSession session = (RaceSession) extra.get(i);
                ++i;
                if (!includeUnmeasured && Double.isNaN(session.getDistance())) {
                    continue;
                }
                list.add(session);
            }
        }
        if (includeSessions) {
            ArrayList sessions = this.sessions;
            int count = sessions.size();
            int i = 0;
            while (i < count) {
                RaceSession session = (RaceSession) sessions.get(i);
                ++i;
                if (!includeUnmeasured && Double.isNaN(session.getDistance())) {
                    continue;
                }
                list.add(session);
            }
        }
        if (includePending && this.pendingSession != null) {
            list.add(this.pendingSession);
        }
        return list;
    }

    @Override
    public final double getAverageRate() {
        // Best lap, optimal lap and lap count all come from the tile loader's renderer, not from
        // the sessions.
        return this.sampleSource.tileRenderer
                .getBestLap();
    }

    public final RaceSession firstSession() {
        // Falls back to the pending session only when there is no own session. Extra sessions are
        // never returned.
        if (!this.sessions.isEmpty()) {
            return (RaceSession) this.sessions.get(0);
        }
        return this.pendingSession;
    }

    @Override
    public final double getMaxRate() {
        return this.sampleSource.tileRenderer.getOptimalLap();
    }

    @Override
    public final long getFirstTime() {
        // Long.MAX_VALUE marks an unknown start when there is neither an own nor a pending
        // session, and hasTimeRange tests for it.
        RaceSession first = this.firstSession();
        long time =
                first != null
                        ? first.clock.getStartTime()
                        : 9223372036854775807L;
        return time;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final int getSampleCount() {
        return this.sampleSource.tileRenderer
                .getLapCount();
    }

    @Override
    public final long getTotalDistance() {
        // Adds up own sessions and the pending one; extra sessions are not included.
        long total = 0L;
        Iterator iterator = this.sessions.iterator();
        while (iterator.hasNext()) {
            total += ((RaceSession) iterator.next()).getTotalDistance();
        }

        if (this.pendingSession != null) {
            return this.pendingSession.getTotalDistance() + total;
        }
        return total;
    }

    @Override
    public final long getLapTime() {
        // Uses currentSession, which prefers the pending session, and returns Long.MAX_VALUE when
        // there is none.
        RaceSession session = this.currentSession();
        long time = session != null ? session.getLapTime() : 9223372036854775807L;
        return time;
    }

    public final RaceSession sessionById(int sessionId) {
        return (RaceSession) this.sessionMap.get(sessionId, null);
    }

    public final RaceSession currentSession() {
        // The pending session wins. Otherwise this returns PaintFactory.getItem's pick from the
        // own sessions, or null when there are none.
        if (this.pendingSession != null) {
            return this.pendingSession;
        }

        return this.sessions.isEmpty() ? null : (RaceSession) PaintFactory.getItem(1, this.sessions);
    }

    @Override
    public final double getDistance() {
        // Own sessions plus the pending one. A NaN from any of them makes the whole sum NaN.
        double total = 0.0;
        Iterator iterator = this.sessions.iterator();
        while (iterator.hasNext()) {
            total += ((RaceSession) iterator.next()).getDistance();
        }
        if (this.pendingSession != null) {
            return this.pendingSession.getDistance() + total;
        }
        return total;
    }

    @Override
    public final String getTrackName() {
        return this.tracker.currentTrackName();
    }

    public final double getFlowRate() {
        RaceSession session = this.currentSession();
        // Reads slot 7 of the current session clock's delegate; getPeakRate reads slot 8. Both
        // return NaN without a session.
        return session != null
                ? ((TaggedHolder) session.clock.delegate)
                        .getDouble(7)
                : Double.NaN;
    }

    @Override
    public final double getMaxSpeed() {
        RaceSession first = this.firstSession();
        // Reads the first session only, and returns NaN when there is neither an own nor a pending
        // session.
        return first != null ? first.getMaxSpeed() : Double.NaN;
    }

    @Override
    public final ArrayList getChannelIds() {
        // A new ArrayList is filled from the renderer cache's items, so a caller can change the
        // result without touching the cache.
        return new ArrayList(
                this.sampleSource.tileRenderer
                        .cache.items);
    }

    @Override
    public final double getMinValue() {
        // Adds each own session's value and the pending one's. Extra sessions are left out.
        double total = 0.0;
        for (Object item : this.sessions) {
            total += ((RaceSession) item).getMinValue();
        }
        if (this.pendingSession != null) {
            return this.pendingSession.getMinValue() + total;
        }
        return total;
    }

    @Override
    public final double getAvgValue() {
        RaceSession first = this.firstSession();
        return first != null ? first.getAvgValue() : Double.NaN;
    }

    public final double getPeakRate() {
        RaceSession session = this.currentSession();
        return session != null
                ? ((TaggedHolder) session.clock.delegate)
                        .getDouble(8)
                : Double.NaN;
    }

    public final int getTotalCount() {
        int total = 0;
        for (Object item : this.sessions) {
            // Adds countUnfiltered over own sessions and the pending one.
            total += ((RaceSession) item).countUnfiltered();
        }
        if (this.pendingSession != null) {
            return this.pendingSession.countUnfiltered() + total;
        }
        return total;
    }

    public final boolean isSequential() {
        return this.mode == 1;
    }

    public final boolean isActive() {
        // Only mode 0 is inactive. The constructor stores this result in the config's finished
        // field.
        return this.mode != 0;
    }

    public final boolean hasPendingSession() {
        return this.pendingSession != null;
    }

    public final boolean isBatch() {
        return this.mode == 3;
    }

    /** True while notifyListeners' lifecycle hooks are still running. */
    public final boolean isBusy() {
        return this.notified;
    }

    /** Whether both the first start time and the current end time are known. */
    public final boolean hasTimeRange() {
        // getFirstTime goes through firstSession and getLapTime through currentSession. With only
        // a pending session, both read that same session.
        return getFirstTime() != Long.MAX_VALUE && getLapTime() != Long.MAX_VALUE;
    }

    /**
     * Resolves a session folder reference to a RaceSession instance.
     *
     * <p>First looks for a matching session in {@link #extraSessions} by name and index,
     * or in the session map by index when the name is empty. If none is found and the
     * options allow replay, loads the session from the given file map.
     *
     * @param map    the file-root-to-directory map
     * @param folder the session folder reference to resolve
     * @return the newly loaded RaceSession, or null if an existing one was found or none could be loaded
     */
    public final RaceSession resolveSession(Map map, SessionFolder folder) {
        // The id is reset first, so a folder that resolves to nothing keeps Integer.MAX_VALUE
        // rather than an id from an earlier call.
        folder.resolvedSessionId = Integer.MAX_VALUE;
        RaceSession loaded = null;
        RaceSession found = null;
        // A non-empty sessionId is matched by tag and fragment index among the extra sessions. An
        // empty one looks up sessionMap with sessionFragmentId as the key.
        if (!folder.sessionId.isEmpty()) {
            Iterator iterator = this.extraSessions.iterator();
            while (iterator.hasNext()) {
                RaceSession session = (RaceSession) iterator.next();
                if (session.tag.equals(folder.sessionId) && session.index == folder.sessionFragmentId) {
                    found = session;
                    break;
                }
            }
        } else {
            found = this.sessionById(folder.sessionFragmentId);
        }
        if (found == null) {
            // Loading needs replay to be on and the folder's root to be present in the map.
            if (!this.options.replay) {
                return null;
            }
            File root = (File) map.get(folder.sessionFolderId);
            if (root == null) {
                return null;
            }
            File directory = new File(root, folder.sessionId);
            SessionInfo info = SessionInfo.load((JsonStore) this.context.memoryCache, directory);
            File dir = new File(root, folder.sessionId);
            // Fragment 0 is the folder itself; any other fragment lives in a resume_ child.
            // Example: fragment 2 reads root/sessionId/resume_2.
            if (folder.sessionFragmentId != 0) {
                dir = new File(dir, StringUtil.concat("resume_", folder.sessionFragmentId));
            }
            // The limit passed to load is one less than the sessionId of PaintFactory.getItem's
            // pick from extraSessions, for example 7 gives 6, or -1 when there are no extra
            // sessions.
            int maxId = !this.extraSessions.isEmpty()
                    ? ((RaceSession) PaintFactory.getItem(1, this.extraSessions)).sessionData.sessionId - 1
                    : -1;
            SessionFragment fragment = SessionFragment.load((JsonStore) this.context.memoryCache, dir, maxId);
            if (fragment == null) {
                return null;
            }
            // A loaded session uses the secondary native context and its own folder's SessionInfo,
            // tagged with the folder's sessionId and fragment id.
            found = new RaceSession(this.context, this, this.secondaryNativeContext, fragment, info, folder.sessionId, folder.sessionFragmentId, this.options);
            loaded = found;
        }
        // Both paths record the resolved id on the folder. Only a newly loaded session is returned
        // for reload to add.
        folder.resolvedSessionId = found.sessionData.sessionId;
        return loaded;
    }

}
