package unnamed;

/**
 * A future of the chained futures whose result another future gives: value holds a
 * DelayedDispatchRunnable while it waits for it, then that future's result.
 */
public abstract class FutureOwner extends SettableFutureState {

    /** The stored form of a done future; a FutureOwner's own value is taken as it stands. */
    public static Object getValue(ListenableFuture future) {
        if (future instanceof FutureOwner) {
            Object value = ((FutureOwner) future).value;
            if (value != null && !(value instanceof DelayedDispatchRunnable)) {
                return value;
            }
        }
        return TimedFuture.getDoneValue(future);
    }

    /** Wakes the threads waiting for the future and runs its listeners in the order added. */
    public static void complete(FutureOwner future) {
        UnsafeAtomicsAccessor helper = AtomicHelper.helper;
        for (WaiterNode w = helper.clearWaiters(future); w != null && w != WaiterNode.CLOSED; w = w.next) {
            w.unpark();
        }
        ListenerNode ordered = null;
        for (ListenerNode node = helper.clearListeners(future); node != null && node != ListenerNode.CLOSED; ) {
            ListenerNode next = node.next;
            node.next = ordered;
            ordered = node;
            node = next;
        }
        for (ListenerNode node = ordered; node != null; node = node.next) {
            try {
                node.executor.execute(node.task);
            } catch (RuntimeException ignored) {
                // A rejecting executor must not keep the other listeners from running.
            }
        }
    }
}
