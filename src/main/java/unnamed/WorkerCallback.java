package unnamed;

import java.util.concurrent.Callable;

/** The work of a TaskRunner: marks it invoked, runs its task and hands the result on. */
public final class WorkerCallback implements Callable {
    public final TaskRunner runner;
    public final int kind;

    public WorkerCallback(TaskRunner runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    @Override
    public Object call() {
        this.runner.stopped.set(true);
        Object result = this.runner.task.execute();
        this.runner.deliverOnMainThread(result);
        return result;
    }
}
