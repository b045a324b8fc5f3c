/*
 * Provides compare-and-set on a future's listeners, value and waiters fields by holding the
 * future's monitor while checking and writing. It sets a waiter node's next link and thread by
 * plain field writes, without locking.
 */
package unnamed;

public final class AtomicFutureAccessor extends StringUtil {

    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        node.next = next;
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
        node.thread = thread;
    }

    @Override
    public final boolean casListeners(BaseChunk future, NodeRef expect, NodeRef update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(BaseChunk future, Object expect, Object update) {
        synchronized (future) {
            // The check is by reference, so an equal but distinct expected object fails and
            // returns false without writing.
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(BaseChunk future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}
