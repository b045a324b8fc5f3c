package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background thread for short jobs that must not run on the main thread.
 */
public final class ExecutorHelper {
    private static ExecutorService executor;

    private ExecutorHelper() {
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "background");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
