/*
 * Supplies the compare-and-set and exchange steps for a future's value, waiter list and listener
 * list by locking on the future object itself, so updates made through this helper are serialized
 * per future. Comparisons are by reference, and each compare-and-set returns whether it swapped.
 * setThread and setNext are plain writes outside any lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends Preconditions2 {
    public final void setThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    public final void setNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    public final boolean compareAndSetWaiters(FutureState future, WaiterNode expected, WaiterNode update) {
        synchronized (future) {
            // Compares by reference: a different node, even an equal one, counts as a mismatch and
            // leaves waiters unchanged.
            if (future.waiters != expected) {
                return false;
            }
            future.waiters = update;
        }
        return true;
    }

    public final boolean compareAndSetValue(FutureState future, Object expected, Object update) {
        synchronized (future) {
            if (future.value != expected) {
                return false;
            }
            future.value = update;
        }
        return true;
    }

    // Replaces the waiters with the sentinel and returns the previous ones.
    public final WaiterNode exchangeWaiters(ListenerFutureState future) {
        WaiterNode sentinel = WaiterNode.SENTINEL;
        WaiterNode previous;
        synchronized (future) {
            previous = future.waiters;
            // Once the sentinel is in place, later calls return the sentinel and write nothing.
            if (previous != sentinel) {
                future.waiters = sentinel;
            }
        }
        return previous;
    }

    // Replaces the listeners with the sentinel and returns the previous ones.
    public final ListenerNode exchangeListeners(ListenerFutureState future) {
        ListenerNode sentinel = ListenerNode.SENTINEL;
        ListenerNode previous;
        synchronized (future) {
            previous = future.listeners;
            if (previous != sentinel) {
                future.listeners = sentinel;
            }
        }
        return previous;
    }

    public final boolean compareAndSetListeners(ListenerFutureState future, ListenerNode expected, ListenerNode update) {
        synchronized (future) {
            if (future.listeners != expected) {
                return false;
            }
            future.listeners = update;
        }
        return true;
    }
}
