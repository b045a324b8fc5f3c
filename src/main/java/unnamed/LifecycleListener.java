package unnamed;

/**
 * Lifecycle callbacks plus onItem, which gets one untyped item.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onItem(Object object);

    void onFinish();

    /** The gauge was replaced: its items are laid out again, then the view is refreshed. */
    default void onUpdate() {
        onPause();
        onStart();
    }
}
