package unnamed;

/** Told of each lifecycle event of the source it observes. */
public interface LifecycleWatcher extends LifecycleObserver {
    void onEvent(LifecycleSource source, LifecycleEvent event);
}
