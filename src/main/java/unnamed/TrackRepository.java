package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tracks of the online library found near a position, kept after each nearby query. For a
 * session (owner not null) currentTrack is the nearest of them to where the session is.
 */
public final class TrackRepository {
    public final MediaLoader loader;
    public final TransferManager owner;
    public final JsonStore tracks;
    /** Weakly held listeners of the repository. */
    public final MediaSeekIndex observers;
    public final MediaSeekIndex statusEvents;
    public Track2 currentTrack;
    public ListenerRelease subscription;
    public ListenerRelease pendingRequest;

    public TrackRepository(MediaLoader loader, TransferManager owner) {
        this.loader = loader;
        this.owner = owner;
        this.tracks = new JsonStore(3);
        this.observers = new MediaSeekIndex(2);
        this.statusEvents = new MediaSeekIndex(2);
    }

    /** Keeps the given tracks, each replacing the one with its id. */
    public final void addAll(List list) {
        for (Object item : list) {
            Track2 track = (Track2) item;
            Track2 old = tracks.get(track.id);
            if (old != null) {
                tracks.remove(old);
            }
            tracks.add(track);
        }
        if (owner != null) {
            ArrayList near = query(false, owner.getFlowRate(), owner.getPeakRate());
            currentTrack = near.isEmpty() ? null : (Track2) near.get(0);
        }
    }

    /**
     * The kept tracks, nearest to the position first; those without a centre come last, and only
     * when withUnplaced is set.
     */
    public final ArrayList query(boolean withUnplaced, double latitude, double longitude) {
        ArrayList result = new ArrayList();
        if (!GeoPoint.areFinite(latitude, longitude)) {
            return result;
        }
        for (Object item : tracks.idIndex.values()) {
            Track2 track = (Track2) item;
            if (withUnplaced || !Double.isNaN(track.distanceTo(latitude, longitude))) {
                result.add(track);
            }
        }
        ValueComparator byDistance = new ValueComparator();
        byDistance.primaryKey = latitude;
        byDistance.secondaryKey = longitude;
        Collections.sort(result, byDistance);
        return result;
    }
}
