package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the subscribers dropped from handlers; flush runs the drain after a drop. */
public final class VoidCounter {
    public final AtomicInteger counter = new AtomicInteger();
    public final Handlers handlers = new Handlers();
    public final Runnable drain;

    public VoidCounter(Runnable drain) {
        this.drain = drain;
    }

    public final void flush() {
        drain.run();
    }

    /** The subscribers that still take values. */
    public static final class Handlers {
        public final CopyOnWriteArrayList subscribers = new CopyOnWriteArrayList();

        public final void removeSubscriber(Subscriber subscriber) {
            subscribers.remove(subscriber);
        }
    }
}
