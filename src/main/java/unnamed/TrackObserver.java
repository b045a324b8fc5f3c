package unnamed;

/** Told when the selected track changes (null while none, with the error of a failed load) and when one of its traps changes. */
public interface TrackObserver {
    default void onTrackChanged(Track2 track, Throwable error) {
    }

    default void onTrackChanged(GeoBounds trap) {
    }
}
