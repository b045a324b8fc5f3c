/*
 * Tracks live in a JsonStore looked up by id; store and addTrack replace any track already held
 * under the same id, and notifyUpdate refreshes a track's cached values and tells weakly held
 * listeners. Every change sets dirty, and save writes only while dirty, so repeated saves without
 * changes do nothing.
 */
package unnamed;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps tracks in memory and writes them to track_storage.json.
 */
public final class TrackStorage {
    public final MediaLoader owner;
    public File directory;
    public boolean dirty;
    public JsonStore tracks;
    public long nextId;
    public TrackController2 observers;

    public TrackStorage(MediaLoader owner) {
        this.owner = owner;
        this.tracks = new JsonStore(3);
        this.dirty = false;
        this.nextId = -1L;
    }

    public final void store(Track2 track) {
        // An id that isStoredId accepts replaces the stored copy; any other id is overwritten with
        // a fresh local one.
        if (Track2.isStoredId(track.id)) {
            long id = track.id;
            Track2 existing = this.tracks.get(id);
            if (existing != null) {
                this.tracks.remove(existing);
            }
        }
        else {
            // New tracks get decreasing negative ids.
            track.id = this.nextId;
            // nextId starts at -1, so new tracks get -1, -2, -3 and so on.
            this.nextId = track.id - 1;
        }

        if (track.localUuid == null) {
            track.localUuid = AnnotatedBase.newUid();
        }

        this.dirty = true;
        this.tracks.add(track);
    }

    /** Keeps a track under the id it has, such as one of the online library. */
    public final void addTrack(Track2 track) {
        Track2 existing = this.tracks.get(track.id);
        if (existing != null) {
            this.tracks.remove(existing);
        }
        this.dirty = true;
        this.tracks.add(track);
    }

    public final void notifyUpdate(Track2 track, GeoBounds bounds) {
        track.cachedMin = Double.NaN;
        track.cachedMax = Double.NaN;
        track.modifiedTime = System.currentTimeMillis();
        this.dirty = true;
        TrackController2 observers = this.observers;
        // Listeners hear only about the track held in tracksByName; changes to other tracks notify
        // no one.
        if(observers != null && track == (Track2) observers.tracksByName) {
            ArrayList listeners = observers.listeners.items;
            if(listeners != null) {
                int count = listeners.size();

                int i;
                for(i = 0; i < count; ++i) {
                    Object weakRef = listeners.get(i);
                    Object listener = ((WeakReference)weakRef).get();
                    // Weakly held listeners may have been collected; those entries are skipped,
                    // not removed from the list.
                    if(listener != null) {
                        ((TrackObserver)listener).onTrackChanged(bounds);
                    }
                }
            }
        }
    }

    public final void save() {
        if(this.dirty && this.directory != null && (this.directory.isDirectory() || this.directory.mkdirs())) {
            // dirty is cleared before the write, so another write happens only after a later
            // change; with no directory, or one that can't be created, dirty stays set.
            this.dirty = false;
            ((JsonStore)this.owner.memoryCache).writeFile(new File(this.directory, "track_storage.json"), this, TrackStorage.class);
        }
    }
}
