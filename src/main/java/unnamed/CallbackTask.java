/*
 * Runnable base that runs execute and sends any Exception it throws to an optional error callback
 * instead of letting it escape.
 */
package unnamed;

public abstract class CallbackTask implements Runnable {
    public final ConnectionRecord callback;

    public abstract void execute();

    public CallbackTask(ConnectionRecord connectionRecord) {
        this.callback = connectionRecord;
    }

    /**
     * With no callback, reportError drops the exception silently.
     */
    public CallbackTask() {
        this.callback = null;
    }

    public void reportError(Exception exception) {
        if (this.callback != null) {
            this.callback.onError(exception);
        }
    }

    @Override
    public final void run() {
        // Only Exception is caught; an Error thrown by execute still propagates to the caller of
        // run.
        try {
            execute();
        } catch (Exception e) {
            reportError(e);
        }
    }
}
