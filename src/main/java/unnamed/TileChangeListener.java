package unnamed;

/** Told when a session's tiles (its laps and samples) change, fail to load or are cleared. */
public interface TileChangeListener {
    void onTilesChanged();

    default void onLoadFailed(Exception error) {
    }

    default void onReset() {
    }
}
