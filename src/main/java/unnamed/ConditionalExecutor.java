package unnamed;

import java.util.concurrent.Executor;

/**
 * The mode is fixed at construction and chosen per call to execute.
 */
public final class ConditionalExecutor implements Executor {
    public final int mode;

    public ConditionalExecutor(int mode) {
        this.mode = mode;
    }

    // Mode 0 drops the runnable; any other mode runs it on the calling thread.
    @Override
    public final void execute(Runnable runnable) {
        switch(this.mode) {
            case 0:
                this.discard(runnable);
                return;
            default:
                runnable.run();
        }
    }

    /**
     * Empty on purpose: the runnable is never run.
     */
    private final void discard(Runnable runnable) {
    }
}
