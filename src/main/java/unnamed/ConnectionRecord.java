package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * The completion source of a task: completing it, under any of its callers' names, completes
 * {@link #task} once.
 */
public final class ConnectionRecord {
    public final MuxerSession task = new MuxerSession();
    public final ConnectionRecord completer = this;
    public final ConnectionRecord completion = this;

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception instanceof StatusException ? (StatusException) exception
                : new StatusException(new Status(13, String.valueOf(exception), null, null)));
    }

    public void complete(Object result) {
        setResult(result);
    }

    public void fail(Exception exception) {
        setException(exception);
    }

    public void onError(Exception exception) {
        setException(exception);
    }
}
