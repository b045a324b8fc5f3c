package unnamed;

/** A download in flight that another thread can stop. */
public interface FetchCoordinator {
    void cancel();
}
