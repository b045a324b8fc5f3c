/*
 * Pending call that finishes a ConnectionRecord instead of delivering a result. execute runs
 * removeAndRun and routes any failure to the completer. Status failures are wrapped in
 * StatusException. removeAndRun and the three query methods all key off whether client.pending has
 * an entry under the null key, reporting through DebugLog when one exists.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackTask extends PendingCall {
    public final ConnectionRecord completer;

    public StatusCallbackTask(ConnectionRecord taskCompletionSource) {
        super(4);
        completer = taskCompletionSource;
    }

    @Override
    public final void onStatus(Status status) {
        // Status failures reach the completer wrapped in StatusException.
        StatusException apiException = new StatusException(status);
        completer.setException(apiException);
    }

    @Override
    public final void onException(Exception exc) {
        completer.setException(exc);
    }

    @Override
    public final void onResult(ApiResult apiResult, boolean z) {
    }

    @Override
    public final void execute(ApiClient client) throws DeadObjectException {
        try {
            removeAndRun(client);
        } catch (DeadObjectException e) {
            onStatus(ExceptionConverter.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            onStatus(ExceptionConverter.toStatus(e));
        } catch (RuntimeException e) {
            // Runtime errors fail the task directly, without status conversion.
            completer.setException(e);
        }
    }

    @Override
    public final Feature2[] getRequiredFeatures(ApiClient client) {
        // Returns null either way; an existing entry only adds a report.
        if (client.pending.get(null) == null) {
            return null;
        }
        DebugLog.report();
        return null;
    }

    @Override
    public final boolean canRetry(ApiClient client) {
        // Never allows a retry; an existing entry only adds a report.
        if (client.pending.get(null) == null) {
            return false;
        }
        DebugLog.report();
        return false;
    }

    @Override
    public final int getMinVersion(ApiClient client) {
        // -1 when nothing is pending under the null key, 0 when an entry is.
        if (client.pending.get(null) == null) {
            return -1;
        }
        DebugLog.report();
        return 0;
    }

    public final void removeAndRun(ApiClient client) throws RemoteException {
        // When an entry was removed the completer is left alone; only an empty slot completes it,
        // with FALSE.
        if (client.pending.remove(null) != null) {
            DebugLog.report();
        } else {
            completer.setResult(Boolean.FALSE);
        }
    }
}
