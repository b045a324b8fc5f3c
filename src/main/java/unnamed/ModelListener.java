package unnamed;

/**
 * Hears that the model a screen shows has changed.
 */
public interface ModelListener {
    void onRefresh();
}
