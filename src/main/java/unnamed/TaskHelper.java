package unnamed;

import java.util.concurrent.Executor;

/** A task and the executor that runs it. */
public final class TaskHelper {
    public final Executor executor;
    public final Runnable task;

    public TaskHelper(Executor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    public static void execute(TaskHelper helper) {
        helper.executor.execute(helper.task);
    }
}
