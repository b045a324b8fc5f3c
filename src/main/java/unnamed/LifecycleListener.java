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
}
