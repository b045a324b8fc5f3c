package unnamed;

/** Keeps the gauge layers of a presenter: restores the saved layout and builds its drawables. */
public interface LayerCallback {
    void rebuildLayers();

    void restoreLayout();
}
