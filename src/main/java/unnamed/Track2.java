package unnamed;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A race track: its centre, its traps (start, finish and split lines) and its tags. Local tracks
 * have negative ids (the first stored gets -1), tracks of the online library positive ones;
 * Long.MAX_VALUE stands for none and Long.MAX_VALUE - 1 for a track passed whole rather than by id.
 */
public final class Track2 {
    public long id = Long.MAX_VALUE;
    public String localUuid;
    public String name;
    public String description;
    public double centerLatitude = Double.NaN;
    public double centerLongitude = Double.NaN;
    public boolean locked;
    public int reviewStatus;
    public int rating;
    public long modifiedTime;
    public ArrayList<GeoBounds> traps = new ArrayList<>();
    public TreeSet<Long> tags = new TreeSet<>();
    public boolean isExample;
    /** Read from the app's assets rather than from storage. */
    public boolean bundled;
    public double cachedMin = Double.NaN;
    public double cachedMax = Double.NaN;

    /** An id that local storage gave out. */
    public static boolean isStoredId(long id) {
        return id < 0;
    }

    /** An id of the online library, which can be fetched from the server. */
    public static boolean isRemote(long id) {
        return id > 0 && id < Long.MAX_VALUE - 1;
    }

    public static boolean isAvailable(long id) {
        return isRemote(id);
    }

    public static boolean isPlaceholderId(long id) {
        return id == Long.MAX_VALUE - 1;
    }

    public static Track2 copyOf(Track2 track) {
        Track2 copy = new Track2();
        copy.id = track.id;
        copy.localUuid = track.localUuid;
        copy.name = track.name;
        copy.description = track.description;
        copy.centerLatitude = track.centerLatitude;
        copy.centerLongitude = track.centerLongitude;
        copy.locked = track.locked;
        copy.reviewStatus = track.reviewStatus;
        copy.rating = track.rating;
        copy.modifiedTime = track.modifiedTime;
        for (GeoBounds trap : track.traps) {
            GeoBounds t = new GeoBounds();
            t.copyFrom(trap);
            copy.traps.add(t);
        }
        copy.tags.addAll(track.tags);
        copy.isExample = track.isExample;
        copy.bundled = track.bundled;
        return copy;
    }

    public final void addTrap(GeoBounds trap) {
        traps.add(trap);
    }

    /** Null for an index out of range (Integer.MAX_VALUE stands for no trap). */
    public final GeoBounds getTrap(int index) {
        return index >= 0 && index < traps.size() ? traps.get(index) : null;
    }

    public final GeoBounds getSplit(int index) {
        return getTrap(index);
    }

    public final int splitCount() {
        return traps.size();
    }

    /** Integer.MAX_VALUE when the trap is not this track's. */
    public final int indexOfTrap(GeoBounds trap) {
        int i = traps.indexOf(trap);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    public final boolean hasStartLine() {
        for (GeoBounds trap : traps) {
            if (PermissionChecker.isStart(trap.rank)) return true;
        }
        return false;
    }

    public final boolean hasFinishLine() {
        for (GeoBounds trap : traps) {
            if (PermissionChecker.isFinish(trap.rank)) return true;
        }
        return false;
    }

    /** Has traps to time against. */
    public final boolean hasData() {
        return !traps.isEmpty();
    }

    /** Can time laps: it has a start line. */
    public final boolean isReady() {
        return hasStartLine();
    }

    public final boolean isValid() {
        return hasData();
    }

    public final boolean isComplete() {
        return isReady();
    }

    public final boolean isReadOnly() {
        return locked;
    }

    public final boolean isPositioned() {
        return GeoPoint.areFinite(getCenterLatitude(), getCenterLongitude());
    }

    /** The stored centre, else the mean of the trap centres, else NaN. */
    public final double getCenterLatitude() {
        if (!Double.isNaN(centerLatitude) || traps.isEmpty()) return centerLatitude;
        double sum = 0;
        for (GeoBounds trap : traps) sum += trap.centerLat;
        return sum / traps.size();
    }

    public final double getCenterLongitude() {
        if (!Double.isNaN(centerLongitude) || traps.isEmpty()) return centerLongitude;
        double sum = 0;
        for (GeoBounds trap : traps) sum += trap.centerLng;
        return sum / traps.size();
    }

    /** Metres from the given point to the centre; NaN without a centre. */
    public final double distanceTo(double latitude, double longitude) {
        double lat = getCenterLatitude();
        double lng = getCenterLongitude();
        if (!GeoPoint.areFinite(lat, lng) || !GeoPoint.areFinite(latitude, longitude)) return Double.NaN;
        GeoPoint2 center = new GeoPoint2(TimeUtil.toRadians(lat), TimeUtil.toRadians(lng));
        return center.distanceTo(new GeoPoint2(TimeUtil.toRadians(latitude), TimeUtil.toRadians(longitude))) * 6371000.0D;
    }

    /**
     * The rectangle (degrees) around the traps, or around the centre of a track without traps,
     * grown by margin on each side; null when the track has neither.
     */
    public final MapBounds getBounds(double margin) {
        MapBounds bounds = null;
        for (GeoBounds trap : traps) {
            if (!GeoPoint.areFinite(trap.centerLat, trap.centerLng)) continue;
            if (bounds == null) {
                bounds = new MapBounds(trap.centerLat, trap.centerLng);
            } else {
                bounds.include(trap.centerLat, trap.centerLng);
            }
            if (GeoPoint.areFinite(trap.minLat, trap.minLng)) bounds.include(trap.minLat, trap.minLng);
            if (GeoPoint.areFinite(trap.maxLat, trap.maxLng)) bounds.include(trap.maxLat, trap.maxLng);
        }
        if (bounds == null && isPositioned()) {
            bounds = new MapBounds(getCenterLatitude(), getCenterLongitude());
        }
        if (bounds != null) {
            bounds.inflate(margin);
        }
        return bounds;
    }
}
