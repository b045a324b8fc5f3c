package unnamed;

import java.util.concurrent.Executor;

/**
 * A reference to an {@link Executor} {@link Runnable} task pair.
 */
public final class ExecutorEntry {

    /**
     * Represents an empty entry.
     */
    public static final ExecutorEntry EMPTY = new ExecutorEntry();

    /**
     * Links entries into a singly linked chain; null ends the chain.
     */
    public final Runnable task;
    public final Executor executor;
    public ExecutorEntry next;

    /**
     * Constructs a non-empty {@link ExecutorEntry}.
     *
     * @param task     The task.
     * @param executor The executor.
     */
    public ExecutorEntry(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }

    /**
     * Constructs an empty {@link ExecutorEntry}.
     */
    public ExecutorEntry() {
        // Task and executor are both null here, which is what marks an entry as empty.
        this.task = null;
        this.executor = null;
    }
}
