package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** A subscription whose current slot is held atomically; get() gives that slot. */
public final class Subscriber extends AtomicReference {
    public Subscriber(Object slot) {
        super(slot);
    }
}
