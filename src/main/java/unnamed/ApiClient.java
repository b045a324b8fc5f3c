package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.a;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * One connected service client and the calls waiting on it: {@link #process} runs them once the
 * client is connected, and a failed or suspended connection fails them.
 */
public final class ApiClient {
    public final a client;
    public final a connection;
    public final a logger;
    public final Map pending = new HashMap();
    public final Queue<ExceptionConverter> calls = new ArrayDeque<>();
    /** How many calls this client has run. */
    public int level;

    public ApiClient(a client) {
        this.client = client;
        this.connection = client;
        this.logger = client;
    }

    public void process() {
        while (client.m() && !calls.isEmpty()) {
            ExceptionConverter call = calls.peek();
            try {
                call.runRequest(this);
            } catch (DeadObjectException e) {
                client.c("DeadObjectException thrown while running ApiCallRunner.");
                return;
            }
            calls.remove();
            level++;
        }
    }

    public void onError(ConnectResult result, Exception exception) {
        Status status = new Status(result.errorCode, null, null, null);
        while (!calls.isEmpty()) {
            ExceptionConverter call = calls.remove();
            if (exception != null) {
                call.deliverException(exception);
            } else {
                call.deliverStatus(status);
            }
        }
    }

    /** The connection was suspended: the waiting calls stay queued until it is back. */
    public void onSuspended(int cause) {
    }
}
