package unnamed;

/** Hands a credential failure to the callback of an {@link ExecutorHolder}. */
public final class ExecutorTask implements Runnable {
    public final ExecutorHolder holder;
    public final Object error;
    public final int kind;

    public ExecutorTask(ExecutorHolder holder, Object error, int kind) {
        this.holder = holder;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.callback.onFailure(error);
    }
}
