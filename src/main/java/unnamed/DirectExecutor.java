package unnamed;

import java.util.concurrent.Executor;

/** The executor that runs each task at once on the calling thread. */
public final class DirectExecutor {
    public static final Executor INSTANCE = new ConditionalExecutor(1);
}
