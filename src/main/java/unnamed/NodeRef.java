package unnamed;

import java.util.concurrent.Executor;

/** A listener of a {@link BaseChunk} and its executor, linked into the listener stack. */
public final class NodeRef {
    public static final NodeRef CLOSED = new NodeRef(null, null);

    public final Runnable task;
    public final Executor executor;
    public NodeRef next;

    public NodeRef(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
