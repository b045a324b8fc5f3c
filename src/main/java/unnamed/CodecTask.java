package unnamed;

/**
 * A listener queued on a MuxerSession, run on executor once the session ends: kind 0 a completion
 * listener, 1 a failure listener, 2 a success listener.
 */
public final class CodecTask {
    public final int kind;
    public final TaskExecutor executor;
    public final Object lock = new Object();
    public final Object listener;

    public CodecTask(TaskExecutor executor, ResultCallback7 listener) {
        this(executor, listener, 0);
    }

    public CodecTask(TaskExecutor executor, FailureListener listener) {
        this(executor, listener, 1);
    }

    public CodecTask(TaskExecutor executor, SuccessListener listener) {
        this(executor, listener, 2);
    }

    private CodecTask(TaskExecutor executor, Object listener, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.listener = listener;
    }
}
