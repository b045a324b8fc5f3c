package unnamed;

/**
 * Told about the track whose traps a screen shows: a track that failed to load, and a trap that
 * changed. A listener overrides the calls it needs.
 */
public interface TrapListener {
    default void onError(Track2 track, Throwable error) {
    }

    default void onUpdate(GeoBounds trap) {
    }
}
