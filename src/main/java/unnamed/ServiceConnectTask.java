/*
 * Under the manager's lock, records the connection in manager.connections and removes it again
 * when its task completes. It then counts the connect and calls ConnectionManager.connect with the
 * stored callback. The superclass gets the first connection argument; the second is the one
 * tracked here.
 */
package unnamed;

import java.util.Objects;

public final class ServiceConnectTask extends CallbackTask {

    public final ConnectionManager manager;

    public final ConnectionRecord connection;
    public final ServiceCallback callback2;

    public ServiceConnectTask(final ConnectionManager manager, final ConnectionRecord connection,
            final ConnectionRecord connection2, final ServiceCallback callback) {
        super(connection);
        this.manager = Objects.requireNonNull(manager);
        this.connection = connection2;
        this.callback2 = callback;
    }

    @Override
    public final void execute() {
        final ConnectionManager manager = this.manager;
        synchronized (manager.lock) {
            manager.connections.add(connection);
            final ConnectionRecord conn = connection;
            conn.task.addOnCompleteListener(done -> {
                synchronized (manager.lock) {
                    manager.connections.remove(conn);
                }
            });
            // getAndIncrement returns the count before this call, so only the first connect skips
            // the log line.
            if (manager.connectCount.getAndIncrement() > 0) {
                manager.logger.log("Already connected to the service.");
            }
            ConnectionManager.connect(manager, callback2);
        }
    }
}
