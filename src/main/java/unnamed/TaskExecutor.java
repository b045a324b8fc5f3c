package unnamed;

import java.util.concurrent.Executor;

/** The executor that a task's listeners are called on. */
public interface TaskExecutor extends Executor {
}
