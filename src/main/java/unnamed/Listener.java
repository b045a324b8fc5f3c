package unnamed;

/**
 * Told when a zoomable view's content or scale changed.
 */
public interface Listener {
    Listener EMPTY = () -> {
    };

    void onChanged();
}
