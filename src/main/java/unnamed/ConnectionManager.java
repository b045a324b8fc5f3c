package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the client of a remote platform service: it keeps the connection states by key,
 * the records that asked to connect and the callbacks waiting for a connection. No service is
 * bound here, so a waiting callback stays waiting.
 */
public final class ConnectionManager {
    public final Context context;
    public final Object lock = new Object();
    public final HashMap connectionStates = new HashMap();
    public final ArrayList connections = new ArrayList();
    public final ArrayList waitingCallbacks = new ArrayList();
    public final AtomicInteger connectCount = new AtomicInteger();
    public final DebugLog logger = new DebugLog(0);
    public final Binder binder = new Binder();
    public final Handler handler;

    public ConnectionManager(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), new ServiceConnectionHandler(this));
    }

    public static void connect(ConnectionManager manager, Object callback) {
        manager.waitingCallbacks.add(callback);
    }

    /** Unbinds the connections this manager bound. */
    public static final class Binder {
        public void unbind(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }
}
