package unnamed;

/**
 * Told about the track whose traps a screen shows: a track that failed to load, and a trap that
 * changed. It is a TrackObserver under the names the screens use, so a track controller can tell
 * it. A listener overrides the calls it needs.
 */
public interface TrapListener extends TrackObserver {
    default void onError(Track2 track, Throwable error) {
    }

    default void onUpdate(GeoBounds trap) {
    }

    @Override
    default void onTrackChanged(Track2 track, Throwable error) {
        onError(track, error);
    }

    @Override
    default void onTrackChanged(GeoBounds trap) {
        onUpdate(trap);
    }
}
