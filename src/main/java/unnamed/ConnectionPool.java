package unnamed;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/** The HTTP client's pooled connections, kept up to maxIdleConnections idle for the keep-alive time. */
public final class ConnectionPool {
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;
    public final Scheduler cleanupQueue;
    public final BackgroundTask cleanupTask;
    public final ConcurrentLinkedQueue connections = new ConcurrentLinkedQueue();

    public ConnectionPool(TaskRunner2 taskRunner, int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        if (keepAliveDuration <= 0L) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
        }
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
        this.cleanupQueue = taskRunner.newQueue();
        this.cleanupTask = new BackgroundTask(Durations.libraryName + " ConnectionPool", this, 2);
    }

    /**
     * Drops the calls of the connection that were let go without being released and returns how
     * many remain; a connection left without calls counts as idle since the keep-alive time.
     */
    public final int pruneAndGetAllocationCount(Connection connection, long now) {
        List calls = connection.calls;
        int i = 0;
        while (i < calls.size()) {
            if (((Reference) calls.get(i)).get() != null) {
                i++;
                continue;
            }
            calls.remove(i);
            connection.noNewExchanges = true;
            if (calls.isEmpty()) {
                connection.idleAtNanos = now - this.keepAliveDurationNs;
                return 0;
            }
        }
        return calls.size();
    }
}
