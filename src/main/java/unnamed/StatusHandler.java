/*
 * Routes one outcome, a value or an error, to the target chosen by kind, casting target to that
 * kind's type. Any kind other than 0, 1, 3 and 4 goes to the WorkerThreadHandle branch. The
 * branches that finish a task hold the target's lock while they do it.
 */
package unnamed;

import com.valrinia.app.R;

/**
 * Told the outcome of a result, by kind: 0 a password reset request, 1 a camera status request,
 * 3 the result a WorkerTask maps, 4 the result a WorkerTask2 follows, 5 the result a
 * WorkerThreadHandle waits on before its timeout.
 */
public final class StatusHandler implements FailureCallback {
    public final Object target;
    public final int kind;

    public StatusHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Object value, Exception error) {
        switch (this.kind) {
            case 0: {
                AuthResetPresenter presenter = (AuthResetPresenter) this.target;
                presenter.subscription = null;
                presenter.updating = false;
                // An error wins. Otherwise a value whose success flag is set reports the reset as
                // sent, and a null or unsuccessful value reports no account.
                int message = error != null ? R.string.auth_message_reset_send_failed
                        : value != null && ((SuccessResponse) value).success ? R.string.auth_message_reset_sent
                        : R.string.auth_message_reset_no_account;
                presenter.stateMessage = presenter.activity.getString(message);
                presenter.updateViews(false);
                return;
            }
            case 1: {
                ClassIntrospection stream = (ClassIntrospection) this.target;
                stream.statusRequest = null;
                // Polling goes on only while streaming: the next status task is posted with a
                // delay of 2000, and nothing is posted once streaming has stopped.
                if (stream.streaming) {
                    ((ValueHolder) stream.timer).postDelayed2((StreamControlTask) stream.statusTask, 2000);
                }
                return;
            }
            case 3: {
                WorkerTask task = (WorkerTask) this.target;
                synchronized (task) {
                    task.listenerRelease = null;
                    if (error != null) {
                        task.finishWith(null, error);
                        return;
                    }
                    Object mapped;
                    try {
                        mapped = task.valueMapper.apply2(value);
                    } catch (Exception e) {
                        task.finishWith(null, e);
                        return;
                    }
                    task.finishWith(mapped, null);
                }
                return;
            }
            case 4: {
                WorkerTask2 task = (WorkerTask2) this.target;
                synchronized (task) {
                    task.pendingTask = null;
                    if (error == null && value instanceof AsyncResult) {
                        // An AsyncResult value is not final: this handler subscribes to it and
                        // runs again with its outcome, so nested results unwrap until a plain
                        // value or an error arrives.
                        task.pendingTask = ((AsyncResult) value).subscribe(this);
                        return;
                    }
                    task.finishWith(value, error);
                }
                return;
            }
            default: {
                WorkerThreadHandle handle = (WorkerThreadHandle) this.target;
                synchronized (handle) {
                    // Only the first outcome finishes the handle; running stays set, so any later
                    // call does nothing.
                    if (!handle.running) {
                        handle.running = true;
                        handle.pendingTask = null;
                        handle.finishWith(value, error);
                    }
                }
            }
        }
    }
}
