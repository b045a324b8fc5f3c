/*
 * Serves one of two roles chosen by its constructor: with a Context and AppContainer it builds,
 * orders and drives camera capture devices; with a MediaLoader, TrackRepository and SessionInfo it
 * resolves, fetches and announces the session's track. Several Object fields hold different types
 * per role (tasks, tracksByName, context, owner), so each method works only on an instance built
 * by the matching constructor. Listeners are kept in the MediaSeekIndex as weak references and
 * hear about preview and track changes. Methods that read or rebuild the device list lock on this
 * instance.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Keeps either the capture devices of a session or the track chosen for it,
 * and notifies the registered listeners about changes.
 */
public final class TrackController2
{

    public final Object owner;
    public Object trackRepository;
    public Object session;
    /**
     * Long.MAX_VALUE means none; setTrack resets it and sets it only while a remote track is being
     * fetched, and applyTimestamp measures from it.
     */
    public long currentTrackId;
    /** The clock difference of the device sessions, as DataSession.onTimeSample smooths it. */
    public long smoothedDifference = Long.MAX_VALUE;
    /**
     * Camera role: the Android Context used to build devices. Track role: the last ScheduleEntry
     * passed to setTrack.
     */
    public Object context;
    /**
     * Camera role: ArrayList of opened CameraDevice2 in sorted order. Track role: the pending
     * remote fetch handle, released before the next fetch.
     */
    public Object tasks;
    public final MediaSeekIndex listeners;
    /**
     * Camera role: TreeMap from spec uid to device. Track role: the current Track2, null while a
     * remote fetch is pending.
     */
    public Object tracksByName;

    /**
     * Track role: registers itself as the TrackStorage's observers; the camera collections stay
     * null.
     */
    public TrackController2(MediaLoader owner, TrackRepository trackRepository, SessionInfo session)
    {

        this.listeners = new MediaSeekIndex(2);
        this.owner = owner;
        this.trackRepository = trackRepository;
        this.currentTrackId = Long.MAX_VALUE;
        ((TrackStorage) owner.owner).observers = this;
        this.session = session;

    }

    /**
     * Camera role: trackRepository and session stay null.
     */
    public TrackController2(Context ctx, AppContainer container)
    {
        this.owner = container;
        this.currentTrackId = Long.MAX_VALUE;
        this.listeners = new MediaSeekIndex(2);
        this.tracksByName = new TreeMap();
        this.tasks = new ArrayList();
        this.context = ctx;
    }

    /**
     * Devices that are not recording are ignored, and an empty list counts as ready.
     */
    public synchronized boolean allReady() {
        ArrayList tasks = (ArrayList) this.tasks;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            CameraDevice2 task = (CameraDevice2) tasks.get(i);
            if (task.isRecording() && !task.isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Switches each device whose state is non-zero to the mode, keyed by its hint. A null hint
     * becomes "" so both lists stay the same length. With no such device, the result is an already completed
     * NothingToClose.
     */
    public AsyncResult prepareTasks(int flags) {
        synchronized(this) {
            // labels and hints grow together, so index i in each refers to the same device.
            ArrayList labels = new ArrayList();
            ArrayList hints = new ArrayList();
            ArrayList tasks = (ArrayList) this.tasks;
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                CameraDevice2 task = (CameraDevice2) tasks.get(i);
                if (task.getState() != 0) {
                    labels.add(task.switchMode(flags));
                    hints.add(task.getHint() != null ? task.getHint() : "");
                }
            }

            boolean empty = labels.isEmpty();
            ChannelCache dispatcher = (ChannelCache) this.trackRepository;
            AsyncResult result;
            if (!empty) {
                result = AsyncResult.combine(dispatcher, labels, hints).then(new CloseSummary());
            } else {
                result = dispatcher.completed(CloseResult.NothingToClose);
            }

            return result;
        }
    }

    /**
     * The forwarder receives the outcome whether the preparation succeeds or fails.
     */
    public AsyncResult prepareDefault() {
        return this.prepareTasks(0).then(new ResultForwarder(this)).recover(new ResultForwarder(this));
    }

    /**
     * Releases every device and then empties both the list and the uid map, so getTask and
     * copyTasks find nothing afterwards.
     */
    public synchronized void releaseAll() {
        ArrayList tasks = (ArrayList) this.tasks;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            CameraDevice2 task = (CameraDevice2) tasks.get(i);
            task.release();
        }

        ((ArrayList) this.tasks).clear();
        ((TreeMap) this.tracksByName).clear();
    }

    /**
     * Type 300 builds a video source, 307 and 308 a CameraSession, anything else null, which
     * initTasks skips.
     */
    public CameraDevice2 createTask(int taskType, CameraSpec taskSpec, int slotIndex) {
        Context context = (Context) this.context;
        AppContainer container = (AppContainer) this.owner;
        if (taskType != 300) {
            switch (taskType) {
                case 307:
                case 308:
                    return new CameraSession(container, new CameraApi(context, container), taskSpec, slotIndex);
                default:
                    return null;
            }
        }

        boolean camera2;
        // Setting 1 forces LiveVideoSource, 3 forces CameraVideoSource, and 2 or any other value
        // follows hasAdvancedCamera.
        switch (container.settings.getInt("otherExpertCameraApi")) {
            case 1:
                camera2 = false;
                break;
            case 2:
                camera2 = CameraVideoSource.hasAdvancedCamera(context);
                break;
            case 3:
                camera2 = true;
                break;
            default:
                camera2 = CameraVideoSource.hasAdvancedCamera(context);
        }

        if (camera2) {
            return new CameraVideoSource(context, container, taskSpec, slotIndex);
        }
        return new LiveVideoSource(context, container, taskSpec, slotIndex);
    }

    public void initTasks() {
        // Both collections are emptied first, so a repeated call rebuilds from the current specs;
        // only specs allowed for their type and enabled are used.
        synchronized(this) {
            ((ArrayList) this.tasks).clear();
            ((TreeMap) this.tracksByName).clear();

            ArrayList specs = (ArrayList) ((AppContainer) this.owner).taskScheduler.second;
            int size = specs.size();
            // The first camera with a supported, non built-in record gets slot 1, later ones slot 2, all others slot 0
            int slotIndex = 1;
            for (int i = 0; i < size; i++) {
                CameraSpec spec = (CameraSpec) specs.get(i);
                if (((AppContainer) this.owner).taskScheduler.isAllowedFor(spec.settings.type) && spec.isEnabled()) {
                    CameraRecord record = CameraRecord.forType(spec.settings.type);
                    int followingSlot;
                    if (record.supported && !record.builtIn) {
                        followingSlot = 2;
                    } else {
                        followingSlot = slotIndex;
                        slotIndex = 0;
                    }

                    CameraDevice2 task = this.createTask(spec.settings.type, spec, slotIndex);
                    if (task != null) {
                        String taskName = spec.settings.uid;
                        synchronized (this) {
                            // Only devices that open are kept; the nested lock on this is
                            // reentrant.
                            if (task.open()) {
                                ((TreeMap) this.tracksByName).put(taskName, task);
                                ((ArrayList) this.tasks).add(task);
                            }
                        }
                    }
                    // Runs even when no device was kept, so a skipped spec still uses its slot;
                    // e.g. specs of kinds other, supported, supported, other get slots 0, 1, 2, 0.
                    slotIndex = followingSlot;
                }
            }

            Collections.sort((ArrayList) this.tasks, new SortComparator(1));
            ArrayList tasks = (ArrayList) this.tasks;
            int count = tasks.size();
            // After sorting, only the first device that is recording and can preview gets the
            // preview flag.
            for (int i = 0; i < count; i++) {
                CameraDevice2 task = (CameraDevice2) tasks.get(i);
                if (task.isRecording() && task.canPreview()) {
                    task.setFlag("preview", true);
                    break;
                }
            }
        }
    }

    /**
     * Cleared weak references are skipped, and a null listener list means no one is notified.
     */
    public void notifyStarted(CameraDevice2 device) {
        ArrayList listeners = this.listeners.listeners;
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                WeakReference weakRef = (WeakReference) listeners.get(i);
                Object listener = weakRef.get();
                if (listener != null) {
                    ((PreviewListener) listener).onPreviewStarted();
                }
            }
        }
    }

    public void notifyStopped(CameraDevice2 device) {
        ArrayList listeners = this.listeners.listeners;
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                WeakReference weakRef = (WeakReference) listeners.get(i);
                Object listener = weakRef.get();
                if (listener != null) {
                    ((PreviewListener) listener).onPreviewStopped();
                }
            }
        }
    }

    /** Tells the preview listeners that a camera's recording state changed. */
    public void notifyChanged(CameraDevice2 device) {
        ArrayList listeners = this.listeners.listeners;
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                Object listener = ((WeakReference) listeners.get(i)).get();
                if (listener != null) {
                    ((PreviewListener) listener).onPreviewChanged();
                }
            }
        }
    }

    /**
     * Looks a device up by spec uid; null when unknown or after releaseAll.
     */
    public synchronized CameraDevice2 getTask(String name) {
        return (CameraDevice2) ((TreeMap) this.tracksByName).get(name);
    }

    /**
     * A snapshot, so callers can iterate without holding the lock while the list is rebuilt.
     */
    public synchronized ArrayList copyTasks() {
        return new ArrayList((ArrayList) this.tasks);
    }

    /**
     * Order: a remote id is returned as is; a stored name is looked up by name and wins over the
     * id, giving Long.MAX_VALUE if the name is unknown; without a name, an id found locally has
     * its name written back to the session and saved.
     */
    public long resolveTrackId() {
        MediaLoader loader = (MediaLoader) this.owner;
        SessionInfo info = (SessionInfo) this.session;
        long trackId = info.startOffset;
        String trackName = info.trackName;
        if (Track2.isRemote(trackId)) {
            return trackId;
        }

        if (trackName != null) {
            Track2 track = (Track2) ((TrackStorage) loader.owner).tracks.nameIndex.get(trackName);
            if (track != null) {
                return track.id;
            }
        } else if (trackId != Long.MAX_VALUE) {
            Track2 track = ((TrackStorage) loader.owner).tracks.findById(trackId);
            if (track != null) {
                info.setTrackName(track.name);
                info.save();
                return trackId;
            }
        }

        return Long.MAX_VALUE;
    }

    /**
     * Null when no track resolves or the resolved id has no local Track2.
     */
    public String currentTrackName() {
        long trackId = this.resolveTrackId();
        if (trackId != Long.MAX_VALUE) {
            Track2 track = ((TrackStorage) ((MediaLoader) this.owner).owner).tracks.findById(trackId);
            if (track != null) {
                return track.name;
            }
        }

        return null;
    }

    /**
     * The id compared against is one below the Long.MAX_VALUE none value; in that case the entry
     * is read from trackId.json in the session directory instead of being built from the id.
     */
    public void loadTrack() {
        // This id marks a track entry stored in the session directory
        if (this.resolveTrackId() == 9223372036854775806L) {
            MediaLoader loader = (MediaLoader) this.owner;
            File file = new File(((SessionInfo) this.session).directory, "trackId.json");
            ScheduleEntry entry = (ScheduleEntry) ((JsonStore) loader.jsonStore).read(file, ScheduleEntry.class);
            this.setTrack(entry);
            return;
        }

        this.setTrack(ScheduleEntry.forId(this.resolveTrackId()));
    }

    /**
     * True when any device is capturing; false for an empty list.
     */
    public synchronized boolean isRecording() {
        ArrayList tasks = (ArrayList) this.tasks;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            if (((CameraDevice2) tasks.get(i)).isCapturing()) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean ensureTasks() {
        ArrayList tasks = (ArrayList) this.tasks;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            ((CameraDevice2) tasks.get(i)).isRecording();
        }

        return true;
    }

    /**
     * Writes only when a session exists and a remote track start is set; start and end both get
     * the time elapsed since currentTrackId.
     */
    public void applyTimestamp(SessionFilter filter, long time) {
        if ((WritableByteChannel2) this.session != null) {
            long start = this.currentTrackId;
            if (start != Long.MAX_VALUE) {
                filter.startTime = filter.endTime = TimeUtil.elapsed(time, start);
                ((WritableByteChannel2) this.session).write(filter);
            }
        }
    }

    /**
     * Session fields change only when the id, or for a local track the name, differs: a remote id
     * clears the name, a local one stores the track's name, and a local id not found locally
     * changes nothing. The title is recomputed after the new id is set, and setTrack runs in every
     * case.
     */
    public void selectTrack(long trackId) {
        SessionInfo info = (SessionInfo) this.session;
        long currentId = info.startOffset;
        String currentName = info.trackName;
        if (Track2.isRemote(trackId)) {
            if (currentId != trackId) {
                info.setStartOffset(trackId);
                info.setTrackName(null);
                String title = this.currentTrackName();
                if (!StringUtil.equal(info.trackTitle, title)) {
                    info.trackTitle = title;
                    info.dirty = true;
                }

                info.save();
            }
        } else {
            Track2 track = ((TrackStorage) ((MediaLoader) this.owner).owner).tracks.findById(trackId);
            if (track != null && (currentId != trackId || !StringUtil.equal(currentName, track.name))) {
                info.setStartOffset(trackId);
                info.setTrackName(track.name);
                String title = this.currentTrackName();
                if (!StringUtil.equal(info.trackTitle, title)) {
                    info.trackTitle = title;
                    info.dirty = true;
                }

                info.save();
            }
        }

        this.setTrack(ScheduleEntry.forId(trackId));
    }

    /**
     * Lookup order: the entry's own track, then TrackStorage, then the repository, whose hit is
     * copied into storage and saved. A found track becomes current and listeners are notified. A
     * remote id found nowhere cancels the previous fetch, starts a new one (or a null-completed
     * result under autoDetectLocalOnly), clears the current track and notifies; a missing local id
     * returns without notifying.
     */
    public void setTrack(ScheduleEntry entry) {
        MediaLoader loader = (MediaLoader) this.owner;
        this.context = entry;
        this.currentTrackId = Long.MAX_VALUE;
        if (entry != null && entry.timeMillis != Long.MAX_VALUE) {
            Track2 track;
            if (entry.hasTrack()) {
                track = entry.job;
            } else {
                track = null;
            }

            if (track == null) {
                track = ((TrackStorage) loader.owner).tracks.findById(entry.timeMillis);
            }

            if (track == null) {
                track = ((TrackRepository) this.trackRepository).tracks.findById(entry.timeMillis);
                if (track != null) {
                    ((TrackStorage) loader.owner).addTrack(track);
                    ((TrackStorage) loader.owner).save();
                }
            }

            if (track == null) {
                if (Track2.isRemote(entry.timeMillis)) {
                    ListenerRelease pending = (ListenerRelease) this.tasks;
                    if (pending != null) {
                        pending.release();
                        this.tasks = null;
                    }

                    ValueHolder holder = (ValueHolder) loader.mediaScheduler;
                    long trackId = entry.timeMillis;
                    AppContainer container = (AppContainer) holder.app;
                    AsyncResult result;
                    // Local-only detection completes the result with null instead of sending a request.
                    if (container.settings.getBoolean("autoDetectLocalOnly")) {
                        result = ((ChannelCache) holder.cache).completed(null);
                    } else {
                        NetworkClient client = container.networkClient;
                        HashMap params = new HashMap();
                        params.put("trackId", Long.toString(trackId));
                        result = client.fetchAuthenticated(true, TrackResponse.class, "track/get", params).then(new DebugLog(23));
                    }

                    // The handle returned by onComplete is kept in tasks so a later remote lookup
                    // can release it first.
                    this.tasks = result.onComplete(new TaskCallback(this, 22));
                    this.currentTrackId = entry.timeMillis;
                    this.tracksByName = null;
                    this.notifyTrackChanged(null);
                }
                return;
            }

            this.tracksByName = track;
            this.notifyTrackChanged(null);
            return;
        }

        this.notifyTrackChanged(null);
    }

    /**
     * Track role only: the current track is read from tracksByName and cast to Track2; in the
     * camera role that field is a TreeMap and the cast throws ClassCastException when it is
     * non-null.
     */
    public void notifyTrackChanged(Exception error) {
        ArrayList listeners = this.listeners.listeners;
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                WeakReference weakRef = (WeakReference) listeners.get(i);
                Object observer = weakRef.get();
                if (observer != null) {
                    ((TrackObserver) observer).onTrackChanged((Track2) this.tracksByName, error);
                }
            }
        }
    }
}
