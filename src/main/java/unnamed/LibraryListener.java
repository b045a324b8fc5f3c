package unnamed;

/** Told when the track library was refreshed, or failed to. */
public interface LibraryListener {
    void onRefresh();

    void onFailure(Exception error);
}
