package unnamed;

/** Told when a map view's centre or scale changed. */
public interface ViewportListener {
    void onViewportChanged();
}
