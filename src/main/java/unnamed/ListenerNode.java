package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener of a future and the executor to run it on, linked into the future's listener stack.
 * SENTINEL (also CLOSED) is the stack once the listeners have been run.
 */
public final class ListenerNode {
    public static final ListenerNode CLOSED = new ListenerNode(null, null);
    public static final ListenerNode SENTINEL = CLOSED;

    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
