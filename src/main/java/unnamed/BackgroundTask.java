/*
 * Runs one of four scheduled jobs, chosen by kind, against target, and each run returns how long
 * to wait before the next. Kind 0 trims a journal cache and rebuilds its journal when needed. Kind
 * 1 sends a ping on a channel. Kind 2 evicts idle pooled connections and works out the next
 * cleanup delay, and any other kind calls a ValueSupplier. Only kind 2 can ask to run again; the
 * others return -1.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BackgroundTask extends ScheduledTask {
    public final int kind;
    public final Object target;

    /**
     * Both constructors differ only in argument order, and both pass true as the second
     * ScheduledTask argument.
     */
    public BackgroundTask(String name, Object target, int kind) {
        super(name, true);
        this.kind = kind;
        this.target = target;
    }

    public BackgroundTask(Object target, String name, int kind) {
        super(name, true);
        this.kind = kind;
        this.target = target;
    }

    // Runs once and returns the delay in nanoseconds before the next run, or -1 to stop.
    @Override
    public final long getPriority() {
        switch (this.kind) {
            case 0: {
                JournalCache cache = (JournalCache) this.target;
                synchronized (cache) {
                    // Work is skipped on an uninitialized or closed cache. The cache lock is held
                    // throughout, so the trim, the rebuild and the flag writes do not interleave
                    // with other code synchronizing on the cache.
                    if (cache.initialized && !cache.closed) {
                        try {
                            cache.trimToSize();
                        } catch (IOException iOException) {
                            cache.trimFailed = true;
                        }
                        try {
                            if (cache.journalRebuildRequired()) {
                                cache.rebuildJournal();
                                cache.redundantOpCount = 0;
                            }
                        } catch (IOException iOException) {
                            // When the rebuild fails, the flag is set and the journal writer is
                            // replaced by a SinkWrapper around a BlackholeSink. redundantOpCount
                            // stays unchanged because the reset above is skipped.
                            cache.rebuildFailed = true;
                            BlackholeSink blackholeSink = new BlackholeSink();
                            cache.journalWriter = new SinkWrapper(blackholeSink);
                        }
                    }
                }
                return -1L;
            }
            case 1: {
                Channel3 channel = (Channel3) this.target;
                try {
                    channel.writer.ping(2, 0, false);
                } catch (IOException iOException) {
                    channel.failConnection(2, 2, iOException);
                }
                return -1L;
            }
            case 2: {
                // Evicts the longest idle connection once it outlives the keep-alive time or the idle limit.
                ConnectionPool connectionPool = (ConnectionPool) this.target;
                long now = System.nanoTime();
                int idleCount = 0;
                int inUseCount = 0;
                Connection longestIdleConnection = null;
                long longestIdleDuration = Long.MIN_VALUE;
                for (Connection connection : (ConcurrentLinkedQueue<Connection>) connectionPool.connections) {
                    synchronized (connection) {
                        // Connections with a positive allocation count are in use. Only the others
                        // compete for longest idle, and each is measured under its own lock.
                        if (connectionPool.pruneAndGetAllocationCount(connection, now) > 0) {
                            ++inUseCount;
                            continue;
                        }
                        ++idleCount;
                        long idleDuration = now - connection.idleAtNanos;
                        if (idleDuration > longestIdleDuration) {
                            longestIdleConnection = connection;
                            longestIdleDuration = idleDuration;
                        }
                    }
                }
                long keepAlive = connectionPool.keepAliveDurationNs;
                // Nothing is evicted while the longest idle time is under keepAlive and the idle
                // count is within the limit. For example, keepAlive 300 s and a longest idle of
                // 120 s returns 180 s, the moment that connection would expire.
                if (longestIdleDuration < keepAlive && idleCount <= connectionPool.maxIdleConnections) {
                    if (idleCount > 0) {
                        return keepAlive - longestIdleDuration;
                    }
                    if (inUseCount > 0) {
                        return keepAlive;
                    }
                    return -1L;
                }
                synchronized (longestIdleConnection) {
                    if (!longestIdleConnection.calls.isEmpty()) {
                        return 0L;
                    }
                    // The lock was released after the scan, so the connection is checked again.
                    // New calls, or an idleAtNanos that changed since idleDuration was computed,
                    // mean it is no longer the candidate, and the task runs again at once.
                    if (longestIdleConnection.idleAtNanos + longestIdleDuration != now) {
                        return 0L;
                    }
                    longestIdleConnection.noNewExchanges = true;
                    connectionPool.connections.remove(longestIdleConnection);
                }
                Socket socket = longestIdleConnection.socket;
                // The socket is closed after the connection lock is released. The return of 0 runs
                // cleanup again immediately to find further evictions.
                Durations.closeQuietly(socket);
                if (connectionPool.connections.isEmpty()) {
                    connectionPool.cleanupQueue.cancelAll();
                }
                return 0L;
            }
            default: {
                ((ValueSupplier) this.target).get();
                return -1L;
            }
        }
    }
}
