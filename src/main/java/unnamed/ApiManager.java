package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Play services connection manager: one per process, with a handler on its own thread and the
 * API clients by key. It also takes the outcome of a client's sign-in: the account accessor and
 * scopes, or the error.
 */
public final class ApiManager {
    private static ApiManager instance;

    public final Context context;
    public final ClientHandlerBase handler;
    public final ConcurrentHashMap clients = new ConcurrentHashMap();
    /** The client being signed in, and whether it is connected. */
    public Object client;
    public boolean connected;
    public AccountAccessor account;
    public Set accounts;
    public ConnectionResult lastError;

    private ApiManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("GoogleApiHandler", 9);
        thread.start();
        this.handler = new ClientHandlerBase(thread.getLooper(), 1);
    }

    public static synchronized ApiManager forContext(Context context) {
        if (instance == null) {
            instance = new ApiManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether Play services is there in a version the APIs can use. */
    public boolean isAvailable() {
        int status = ApiAvailability.instance.checkAvailability(context, LocationPermission.required);
        return status == 0;
    }

    public void reportError(ConnectionResult result) {
        lastError = result;
        Log.w("GoogleApiManager", "Connection failed: " + result);
    }
}
