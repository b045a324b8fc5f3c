/*
 * Links one stored session record (sessionData) to a native recording fragment and reports
 * statistics about it. start marks the session opened and keeps the token. getFragment then reuses
 * the owner's pooled fragment for the session id, or creates and opens one, and syncFragment
 * pushes channels into it, merges back what it recorded and saves the record. Figures come from
 * numbered values in the clock's delegate or from a lap summary rebuilt on every call, and
 * updateSessionData copies them into sessionData. The owner is held weakly, so once it is gone,
 * owner-based lookups give null.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RaceSession implements ControllerCallbacks, SessionStatistics {
    /**
     * Set by start before its first getFragment call; getFragment passes it when opening a new
     * fragment.
     */
    public byte[] authToken;
    public final String tag;
    /**
     * When non-null, getFragment returns it at once, and hasFragment uses it to gate
     * syncFragment's range, status and level updates.
     */
    public MotionRecorder fragment;
    public final int index;
    public final MediaLoader host;
    /**
     * Weak, so this session does not keep its owner alive; every lookup must handle null.
     */
    public final WeakReference ownerRef;
    public final SessionInfo eventSink;
    public final SessionKey settings;
    /**
     * Its samples list is capped at 1024 entries by setHandler and guarded by locking on this
     * index object.
     */
    public final MediaSeekIndex queue;
    public final SessionFragment sessionData;
    public DelegateAdapter clock;
    /**
     * Maps an int key to a Set; updateSelection locks on the map itself around each change.
     */
    public final HashMap monitors;
    public final LapTriggerSource fragmentInitializer;
    /**
     * Channel table read back from the fragment; Integer.MAX_VALUE from its getValue means the
     * channel is absent.
     */
    public RaceSessionTable recorded;
    /**
     * Set by start. getFragment returns null until it is true, and updateSessionData does nothing
     * while it is false and no fragment is cached.
     */
    public boolean opened;
    public SamplePollTask pending;

    public final TaggedHolder stats;

    public RaceSession(
            MediaLoader recordingContext,
            TransferManager owner,
            LapTriggerSource fragmentInitializer,
            SessionFragment sessionData,
            SessionInfo eventSink,
            String tag,
            int index,
            SessionKey settings) {
        this.host = recordingContext;
        this.ownerRef = new WeakReference(owner);
        this.fragmentInitializer = fragmentInitializer;
        this.sessionData = sessionData;
        this.eventSink = eventSink;
        this.tag = tag;
        this.index = index;
        this.settings = settings;
        this.fragment = null;
        // Getters read its delegate as a TaggedHolder by index: doubles at 2, 3, 5, 6 and 9 to 12,
        // and a long at 4.
        this.clock = new DelegateAdapter(7, false);
        this.queue = new MediaSeekIndex();
        this.stats = new TaggedHolder(11);
        this.recorded = new RaceSessionTable();
        this.monitors = new HashMap<>();
    }

    /**
     * Each summary-backed getter builds a fresh summary by scanning the owner's laps, so every
     * call costs a full scan.
     */
    @Override
    public final double getAverageRate() {
        return getSummary().getBestLap();
    }

    public final void updateSessionData() {
        if (!this.opened && this.fragment == null) {
            return;
        }
        MotionRecorder motionRecorder = this.fragment;
        SessionFragment sessionFragment = this.sessionData;
        if (motionRecorder != null) {
            // Integer.MAX_VALUE marks a missing orientation channel or an unset index. The
            // orientation is copied only when both exist and the fragment returns one.
            int orientationChannel = this.recorded.getValue(DeviceSelector2.ORIENTATION);
            int sourceIndex = sessionFragment.minIndex;
            if (orientationChannel != Integer.MAX_VALUE && sourceIndex != Integer.MAX_VALUE) {
                OrientationData orientation = OrientationData.fromValues(motionRecorder.getOrientation(orientationChannel));
                if (orientation != null) {
                    sessionFragment.setSource(sourceIndex, orientation);
                }
            }
        }
        // Each field below is written and marked dirty only when it differs, so an unchanged
        // record stays clean. NaN values were already mapped to 0 by the getters.
        long earliest = AnnotatedBase.toLong(getMinValue());
        if (sessionFragment.earliestTime != earliest) {
            sessionFragment.earliestTime = earliest;
            sessionFragment.dirty = true;
        }
        long last = AnnotatedBase.toLong(getDistance());
        if (sessionFragment.lastTime != last) {
            sessionFragment.lastTime = last;
            sessionFragment.dirty = true;
        }
        sessionFragment.setStartTime(clock.getStartTime());
        // A lap time of Long.MAX_VALUE stores a Date of 0 instead. endTime must already be
        // non-null, since its time is read first.
        long timeMillis = getLapTime();
        Date d = sessionFragment.endTime;
        if (timeMillis != Long.MAX_VALUE) {
            if (d.getTime() != timeMillis) {
                sessionFragment.endTime = new Date(timeMillis);
                sessionFragment.dirty = true;
            }
        } else if (d.getTime() != 0) {
            sessionFragment.endTime = new Date(0L);
            sessionFragment.dirty = true;
        }
        long nearest = getTotalDistance();
        if (sessionFragment.nearestTime != nearest) {
            sessionFragment.nearestTime = nearest;
            sessionFragment.dirty = true;
        }
        // save is called on every run; dirty tells what actually changed.
        sessionFragment.save();
    }

    @Override
    public final TaggedHolder getState() {
        return stats;
    }

    @Override
    public final void setCallback(SessionFilter key) {
        SessionFragment sessionFragment = sessionData;
        // The entry is saved at once instead of waiting for updateSessionData.
        sessionFragment.recordEntry(key);
        sessionFragment.save();
    }

    @Override
    public final double getMaxRate() {
        return getSummary().getOptimalLap();
    }

    @Override
    public final void setMode(int mode) {
        // This may create, open and sync a fragment just to unregister; with the session not
        // opened or the owner gone, nothing happens.
        MotionRecorder recorder = getFragment(true, false);
        if (recorder != null) {
            recorder.unregisterMonitor(mode);
        }
    }

    @Override
    public final long getFirstTime() {
        return clock.getStartTime();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final int getSampleCount() {
        Recorder summary = getSummary();
        return summary.getLapCount();
    }

    @Override
    public final double getMaxSpeed() {
        return ((TaggedHolder) clock.delegate).getDouble(6);
    }

    @Override
    public final ArrayList getChannelIds() {
        return getSummary().validLaps();
    }

    @Override
    public final void setHandler(BinaryRecordBuffer binaryRecordBuffer) {
        MediaSeekIndex mediaSeekIndex = this.queue;
        synchronized (mediaSeekIndex) {
            ArrayList arrayList = mediaSeekIndex.samples;
            // A null list means samples are not being collected; once 1024 are held, further ones
            // are dropped.
            if (arrayList != null && arrayList.size() < 1024) {
                arrayList.add(binaryRecordBuffer);
            }
        }
    }

    @Override
    public final int findIndex(String key) {
        MotionRecorder recorder = getFragment(true, false);
        if (recorder != null) {
            return recorder.registerMonitor(key);
        }
        // Integer.MAX_VALUE is the no-fragment result, the same marker used for absent channels.
        return Integer.MAX_VALUE;
    }

    @Override
    public final double getDistance() {
        double value = ((TaggedHolder) clock.delegate).getDouble(2);
        // NaN is reported as 0.0 so updateSessionData and getLapTime always get a number;
        // getAvgValue passes NaN through.
        if (Double.isNaN(value)) {
            return 0.0;
        }
        return value;
    }

    @Override
    public final double getMinValue() {
        double value = ((TaggedHolder) clock.delegate).getDouble(3);
        if (Double.isNaN(value)) {
            return 0.0;
        }
        return value;
    }

    @Override
    public final String getTrackName() {
        TransferManager manager = getOwner();
        if (manager != null) {
            return manager.tracker.currentTrackName();
        }
        return null;
    }

    @Override
    public final long getLapTime() {
        SessionFragment recording = sessionData;
        double lapValue = getDistance();
        return recording.fromSeconds(lapValue);
    }

    @Override
    public final long getTotalDistance() {
        long sumChannelWeights = sumChannelWeights();

        long contextValue = ((TaggedHolder) clock.delegate).getLong(4);
        // A stored Long.MAX_VALUE counts as 0: weights 3 and 5 with nothing stored give 8.
        if (contextValue == Long.MAX_VALUE) {
            contextValue = 0;
        }
        return sumChannelWeights + contextValue;
    }

    @Override
    public final void updateSelection(int key, Set value1) {
        HashMap hashMap = monitors;
        synchronized (hashMap) {
            Set value = (Set) hashMap.get(key);
            // Creates the set on a key's first use, then replaces its contents in place, so anyone
            // holding the set sees the new values.
            if (value == null) {
                value = new HashSet<>();
                hashMap.put(key, value);
            }
            value.clear();
            value.addAll(value1);
        }
    }

    @Override
    public final double getAvgValue() {
        return ((TaggedHolder) clock.delegate).getDouble(5);
    }

    public final double averageOfValues9And11() {
        double first = ((TaggedHolder) clock.delegate).getDouble(9);
        double second = ((TaggedHolder) clock.delegate).getDouble(11);
        // Averages only when NumberUtil accepts both: 4.0 and 6.0 give 5.0; otherwise it returns
        // NaN.
        if (NumberUtil.areValid(first, second)) {
            return (first + second) / 2.0;
        }
        return Double.NaN;
    }

    public final double averageOfValues10And12() {
        double first = ((TaggedHolder) clock.delegate).getDouble(10);
        double second = ((TaggedHolder) clock.delegate).getDouble(12);
        if (NumberUtil.areValid(first, second)) {
            return (first + second) / 2.0;
        }
        return Double.NaN;
    }

    /**
     * A fresh summary of this session's laps is built on every call, from the owner's lap cache
     * (the index's for a labelled session). With no owner it has no laps.
     */
    public final Recorder getSummary() {
        TransferManager manager = (TransferManager) ownerRef.get();
        CharacteristicHolder laps = new CharacteristicHolder(21);

        if (manager != null) {
            TileLayerLoader loader = manager.sampleSource;
            for (Object lap : (tag != null ? (CharacteristicHolder) loader.tileIndex.videoTrack : loader.tileCache).items) {
                // Laps are matched by identity, so only laps whose getSession returns this very
                // object count.
                if (((Channel) lap).getSession() == this) laps.add(lap);
            }
        }
        return new Recorder(host, manager != null ? manager.sampleSource.tileRenderer : null, laps, null, false, true, Double.NaN);
    }

    public final synchronized MotionRecorder getOrOpenFragment() {
        return getFragment(true, false);
    }

    public final synchronized MotionRecorder getFragment(boolean autoOpen, boolean existingOnly) {
        MotionRecorder motionRecorder = this.fragment;
        // The order of checks is: cached fragment, then opened, then owner, then the owner's pool
        // keyed by session id.
        if (motionRecorder != null) {
            return motionRecorder;
        }
        if (!opened) {
            return null;
        }
        TransferManager manager = getOwner();
        MotionRecorder recorder = null;
        if (manager == null) {
            return null;
        }
        MotionRecorder fragment = (MotionRecorder) manager.sessionPool.get(sessionData.sessionId);
        // With existingOnly set it never creates a fragment; it returns the pooled one or null.
        if (!existingOnly && fragment == null) {
            MotionRecorder sessionFragment = ((JavaNativeApiFactory) host.registry).createNativeSessionFragment(sessionData.sessionId);
            // A fragment that fails to open is neither pooled nor returned, so the next call tries
            // again.
            if (sessionFragment.open(sessionData.directory, authToken, false, false)) {
                // Pooling it lets later calls for the same session id reuse it instead of opening
                // another.
                manager.sessionPool.put(sessionData.sessionId, sessionFragment);
                if (autoOpen) {
                    // This sync passes false, so the stored record and channel table are not
                    // updated here.
                    syncFragment(sessionFragment, ChannelMap.fromSession(this.sessionData), false);
                }
                recorder = sessionFragment;
            }
        } else {
            recorder = fragment;
        }
        return recorder;
    }

    public final synchronized void start(byte[] token) {
        // Repeated calls do nothing, so the token from the first call is kept.
        if (opened) {
            return;
        }
        // opened must be true before getFragment, which otherwise returns null. autoOpen false
        // stops getFragment from syncing, so the sync below runs once, with metadata update.
        opened = true;
        this.authToken = token;
        MotionRecorder recorder = getFragment(false, false);
        if (recorder == null) {
            return;
        }
        syncFragment(recorder, ChannelMap.fromSession(sessionData), true);
    }

    public final void syncFragment(MotionRecorder motionRecorder, ChannelMap channels, boolean updateMetadata) {
        SessionFragment session = this.sessionData;
        int sessionId = session.sessionId;
        this.fragmentInitializer.initializeFragment(sessionId, motionRecorder);
        ChannelMap outer = channels.copy();

        StringUtil.applyChannels(motionRecorder, outer);
        if (updateMetadata) {
            // The field and the local both get the fragment's table, read after the channels were
            // applied.
            RaceSessionTable recorded = this.recorded = motionRecorder.getRecordedChannels();
            // Add channels recorded in the fragment that the channel map does not have yet
            ArrayList firstList = outer.entries;
            ChannelMap lapMap = new ChannelMap(firstList);
            // Each recorded channel whose layout id matches no selector id in the map is added
            // with 0. This is a nested scan: one pass over the map per recorded channel.
            for (ContainerNode node : (Collection<ContainerNode>) recorded.getValues()) {
                int nodeLayoutId = node.layout.id;
                boolean alreadyExists = false;

                int size2 = firstList.size();
                int l = 0;
                while (true) {
                    if (l >= size2) {
                        break;
                    }
                    ChannelRef sel = (ChannelRef) firstList.get(l);
                    DeviceSelector2 sensorNode = sel.selector;
                    int selId = sensorNode.id;
                    if (selId != nodeLayoutId) {
                        l = l + 1;
                        continue;
                    } else {
                        alreadyExists = true;
                        break;
                    }
                }

                if (!alreadyExists) {
                    lapMap.add(node.layout, 0);
                }
            }
            session.addChannels(lapMap);

            // The enabled channels of type 2 and 3 give the session's index range
            ArrayList channelRefs = lapMap.entries;
            // This update and the two after it run only while a fragment is cached in
            // this.fragment.
            if (hasFragment()) {
                int lapNodeStartNum = Integer.MAX_VALUE;
                int lapNodeEndNum = Integer.MAX_VALUE;
                int size3 = channelRefs.size();
                // Among enabled entries, the last of type 2 wins for minIndex and the last of type
                // 3 for maxIndex; both must be found before hasLimits and the range are set.
                for (int x1 = 0; x1 < size3; x1++) {
                    ChannelRef ref2 = (ChannelRef) channelRefs.get(x1);
                    if (ref2.enabled) {
                        int number = ref2.selector.type;
                        int nodeStartOrEnd = ref2.selector.id;
                        if (number == 2) {
                            lapNodeStartNum = nodeStartOrEnd;
                        } else {
                            if (number == 3) {
                                lapNodeEndNum = nodeStartOrEnd;
                            }
                        }
                    }
                }
                if (lapNodeStartNum != Integer.MAX_VALUE && lapNodeEndNum != Integer.MAX_VALUE) {
                    if (!session.hasLimits) {
                        session.hasLimits = true;
                        session.dirty = true;
                    }
                    if (session.minIndex != lapNodeStartNum) {
                        session.minIndex = lapNodeStartNum;
                        session.dirty = true;
                    }
                    if (session.maxIndex != lapNodeEndNum) {
                        session.maxIndex = lapNodeEndNum;
                        session.dirty = true;
                    }
                }
            }
            if (hasFragment()) {
                int size2 = channelRefs.size();
                for (int y2 = 0; y2 < size2; y2++) {
                    ChannelRef ref3 = (ChannelRef) channelRefs.get(y2);
                    int id = ref3.selector.id;
                    Vector3 vector3 = ref3.vector;
                    if (vector3 != null) {
                        session.setStatus(id, vector3);
                    }
                }
            }
            if (hasFragment()) {
                int i = recorded.minValue;
                if (session.minLevel != i) {
                    session.minLevel = i;
                    session.dirty = true;
                }
            }
            session.save();
        }

        // Calls are built from this.recorded, which without updateMetadata is still the table from
        // an earlier sync.
        ArrayList calls = FileUtils.buildSessionCalls(this.recorded, session, this.settings.options);
        StringUtil.fill(motionRecorder, calls);
        if (updateMetadata) {
            // Read again after the calls are applied, so the orientation lookup below uses the
            // fresh table.
            this.recorded = motionRecorder.getRecordedChannels();
        }
        OrientationData data = session.getSource(session.minIndex);
        int lockNumber = this.recorded.getValue(DeviceSelector2.ORIENTATION);
        // Sent as the three Euler values followed by the scalar, and only when the record has a
        // source at minIndex and the fragment has an orientation channel.
        if (data != null && lockNumber != Integer.MAX_VALUE) {
            EulerAngles euler = data.angles;
            double[] eulerData = euler.values;
            motionRecorder.setLockedOrientation(lockNumber, new double[]{eulerData[0], eulerData[1], eulerData[2], data.scalar});
        }
    }

    public final Registry findLap() {
        ArrayList answer = this.recorded.getValidEntries();
        SessionFragment data = this.sessionData;

        int minIndex = data.minIndex;
        int maxIndex = data.maxIndex;
        // Returns null until the record is complete and both index limits are set.
        if (!data.isComplete() || minIndex == Integer.MAX_VALUE || maxIndex == Integer.MAX_VALUE) return null;

        int size = answer.size();
        for (int i1 = 0; i1 < size; i1 = i1 + 1) {
            Registry candidate = (Registry) answer.get(i1);
            int min = candidate.lookupId(DeviceSelector2.MIN_INDEX);
            int max = candidate.lookupId(DeviceSelector2.MAX_INDEX);
            // Returns the first valid entry whose MIN_INDEX and MAX_INDEX ids both equal the
            // record's limits.
            if (min == minIndex && max == maxIndex) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Sums entry weights as a long; an empty list gives 0.
     */
    public final long sumChannelWeights() {
        ArrayList channels = this.sessionData.entries;
        int size = channels.size();
        int k = 0;
        long total = 0;
        while (k < size) {
            long total2 = total + ((ChannelInfo2) channels.get(k)).weight;
            k = k + 1;
            total = total2;
        }
        return total;
    }

    public final boolean hasFragment() {
        return this.fragment != null;
    }

    public final TransferManager getOwner() {
        return (TransferManager) this.ownerRef.get();
    }

    /**
     * Counts entries whose filtered flag is false; an empty list gives 0.
     */
    public final int countUnfiltered() {
        ArrayList channels = this.sessionData.entries;
        int count = 0;
        int size = channels.size();
        int k = 0;
        while (k < size) {

            ChannelInfo2 channel = (ChannelInfo2) channels.get(k);
            k = k + 1;
            if (!channel.filtered) count++;
        }
        return count;
    }
}
