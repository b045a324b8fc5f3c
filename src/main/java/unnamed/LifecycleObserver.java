package unnamed;

/**
 * Marks a class whose lifecycle callbacks are found by reflection: its methods that carry
 * OnLifecycleEvent.
 */
public interface LifecycleObserver {
}
