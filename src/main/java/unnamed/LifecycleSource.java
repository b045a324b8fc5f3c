package unnamed;

/** Has a lifecycle that observers can follow. */
public interface LifecycleSource {
    androidx.lifecycle.a getLifecycle();
}
