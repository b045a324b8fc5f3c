package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/** A call queued on an {@link ApiClient}: it runs once the client is connected, or fails. */
public abstract class ExceptionConverter {
    public final int kind;

    public ExceptionConverter(int kind) {
        this.kind = kind;
    }

    /** A remote failure as a status (code 19): "SimpleName: message". */
    public static Status toStatus(RemoteException e) {
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage(), null, null);
    }

    public abstract void deliverStatus(Status status);

    public abstract void deliverException(Exception exception);

    public abstract void storeResult(ApiResult result, boolean committed);

    public abstract void runRequest(ApiClient client) throws DeadObjectException;
}
