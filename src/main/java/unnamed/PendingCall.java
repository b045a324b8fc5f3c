/*
 * Adapts the queue's four entry points to abstract hooks: each final override passes its arguments
 * unchanged to onStatus, onException, onResult or execute. Subclasses then implement only those
 * hooks plus the three queries for required features, retry and minimum version. The kind is
 * passed through to ExceptionConverter.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

/** A queued call that also tells the features and version it needs from the client. */
public abstract class PendingCall extends ExceptionConverter {
    public PendingCall(int kind) {
        super(kind);
    }

    public abstract void onStatus(Status status);

    public abstract void onException(Exception exception);

    public abstract void onResult(ApiResult result, boolean committed);

    public abstract void execute(ApiClient client) throws DeadObjectException;

    public abstract Feature2[] getRequiredFeatures(ApiClient client);

    public abstract boolean canRetry(ApiClient client);

    public abstract int getMinVersion(ApiClient client);

    @Override
    public final void deliverStatus(Status status) {
        onStatus(status);
    }

    @Override
    public final void deliverException(Exception exception) {
        onException(exception);
    }

    @Override
    public final void storeResult(ApiResult result, boolean committed) {
        onResult(result, committed);
    }

    @Override
    public final void runRequest(ApiClient client) throws DeadObjectException {
        // A DeadObjectException thrown by execute propagates to the caller of runRequest.
        execute(client);
    }
}
