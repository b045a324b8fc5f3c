package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import java.util.concurrent.Executor;

/**
 * An executor to run work on; for a context, the controller of a sign-in request, which reports
 * its outcome to the request's callback on the request's executor. Sign-in services are not part
 * of this build, so every request fails with "no provider".
 */
public final class ExecutorHolder {
    public Executor executor;
    public final Context context;
    public ProgressCallback callback;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
        this.context = null;
    }

    public ExecutorHolder(Context context) {
        this.context = context;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** This controller, as the task whose error ends the request. */
    public ExecutorHolder getTask() {
        return this;
    }

    /** Ends the request with error, unless it has no callback yet. */
    public void setError(Object error) {
        if (callback != null && executor != null) {
            executor.execute(new ExecutorTask(this, error, 2));
        }
    }

    public void request(CredentialOptions request, CancellationSignal signal, Executor executor, ProgressCallback callback) {
        this.executor = executor;
        this.callback = callback;
        if (CancellationChecks.isCancelled(signal)) {
            return;
        }
        setError(new FailureMessage("No credential provider is available on this device", 4));
    }
}
