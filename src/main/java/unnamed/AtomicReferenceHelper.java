/*
 * Swaps, lazily writes and compare-and-sets the reference fields of Waiter and AbstractFuture
 * objects through five shared reflective field updaters. The static block binds each updater to
 * one named field. The getAndSet methods detach a whole waiter or listener chain in one step by
 * installing the EMPTY marker. The compare-and-set methods go through
 * FeatureRegistry.compareAndSet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicReferenceHelper extends Preconditions2 {
    public static final AtomicReferenceFieldUpdater threadFieldUpdater;
    public static final AtomicReferenceFieldUpdater nextFieldUpdater;
    public static final AtomicReferenceFieldUpdater waitersFieldUpdater;
    public static final AtomicReferenceFieldUpdater listenersFieldUpdater;
    public static final AtomicReferenceFieldUpdater valueFieldUpdater;

    public final Listener getAndSetListeners(FutureNode futureNode) {
        // Returns the chain that was installed and leaves EMPTY in its place, so a later caller
        // gets EMPTY rather than the same chain a second time.
        return (Listener) listenersFieldUpdater.getAndSet(futureNode, Listener.EMPTY);
    }

    public final Waiter getAndSetWaiters(FutureNode futureNode) {
        return (Waiter) waitersFieldUpdater.getAndSet(futureNode, Waiter.EMPTY);
    }

    public final void setNextWaiter(Waiter waiter, Waiter next) {
        // lazySet keeps this write ordered after earlier writes but does not force other threads
        // to see it at once.
        nextFieldUpdater.lazySet(waiter, next);
    }

    public final void setWaiterThread(Waiter waiter, Thread thread) {
        threadFieldUpdater.lazySet(waiter, thread);
    }

    public final boolean compareAndSetListeners(FutureNode futureNode, Listener listener, Listener next) {
        return FeatureRegistry.compareAndSet(listenersFieldUpdater, futureNode, listener, next);
    }

    public final boolean compareAndSetValue(AbstractFuture abstractFuture, Object expect, Object update) {
        return FeatureRegistry.compareAndSet(valueFieldUpdater, abstractFuture, expect, update);
    }

    public final boolean compareAndSetWaiters(AbstractFuture abstractFuture, Waiter expect, Waiter update) {
        return FeatureRegistry.compareAndSet(waitersFieldUpdater, abstractFuture, expect, update);
    }

    static {
        // newUpdater fails when the class loads if the named field is missing, is not volatile or
        // has a different type, so renaming a field of Waiter or AbstractFuture breaks this class.
        threadFieldUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "a");
        nextFieldUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "b");
        waitersFieldUpdater = AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Waiter.class, "l");
        listenersFieldUpdater = AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Listener.class, "k");
        valueFieldUpdater = AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "j");
    }
}
