package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** One pooled connection of the HTTP client, with the counters its exchanges keep. */
public final class Connection {
    public final Object route;
    public Socket socket;
    public Object multiplexer;
    public final List calls = new ArrayList();
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewExchanges;
    public boolean noNewUses;
    public int refusedCount;
    public int failureCount;
    public int successCount;

    public Connection(Object route, Socket socket) {
        this.route = route;
        this.socket = socket;
    }

    /** Records a route that failed to connect, so the client tries others first. */
    public static void connectFailed(HttpClient client, Object route, IOException failure) {
        synchronized (client.failedRoutes) {
            client.failedRoutes.add(route);
        }
    }
}
