package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * A future that follows another one (future) unless its timer (scheduled) fires first. Its result
 * is held in value: NULL for a null result, a BooleanResult for a cancel, a FutureFailure for a
 * failure, a FutureSetter while it waits for the inner future.
 */
public final class TimedFuture extends BaseChunk {
    public static final Object NULL = new Object();

    public ListenableFuture future;
    public Delayed scheduled;

    /** The stored form of a future that is done. */
    public static Object getDoneValue(Future future) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    Object value = future.get();
                    return value == null ? NULL : value;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } catch (CancellationException e) {
            return new BooleanResult(false, e);
        } catch (ExecutionException e) {
            return new FutureFailure(e.getCause() != null ? e.getCause() : e);
        } catch (Throwable t) {
            return new FutureFailure(t);
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Wakes the threads waiting for the future, runs its listeners and drops the inner future and the timer. */
    public static void complete(TimedFuture future) {
        AtomicFutureAccessor helper = FutureHelper.HELPER;
        WaiterNode waiters;
        do {
            waiters = future.waiters;
        } while (waiters != WaiterNode.CLOSED && !helper.casWaiters(future, waiters, WaiterNode.CLOSED));
        for (WaiterNode w = waiters; w != null && w != WaiterNode.CLOSED; w = w.next) {
            w.unpark();
        }
        NodeRef listeners;
        do {
            listeners = future.listeners;
        } while (listeners != NodeRef.CLOSED && !helper.casListeners(future, listeners, NodeRef.CLOSED));
        // The stack holds the last added first: reverse it so listeners run in the order added.
        NodeRef ordered = null;
        for (NodeRef node = listeners; node != null && node != NodeRef.CLOSED; ) {
            NodeRef next = node.next;
            node.next = ordered;
            ordered = node;
            node = next;
        }
        for (NodeRef node = ordered; node != null; node = node.next) {
            try {
                node.executor.execute(node.task);
            } catch (RuntimeException ignored) {
                // A rejecting executor must not keep the other listeners from running.
            }
        }
        future.future = null;
        future.scheduled = null;
    }
}
