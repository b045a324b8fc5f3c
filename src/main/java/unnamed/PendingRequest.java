package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Runs one task on a background thread named after its worker, and reports its progress range and
 * its end to the callbacks on the main thread. The callbacks are held weakly, so a screen that goes
 * away does not keep the task's results alive.
 */
public final class PendingRequest implements Runnable {
    public final String who;
    public final CancellableTask2 task;
    public WeakReference callbackRef;
    public WeakReference ownerRef;
    public final Handler handler;
    public Thread thread;
    public volatile boolean done;
    public volatile boolean cancelled;
    public int startIndex;
    public int endIndex;
    public int requestCode;

    public PendingRequest(String who, PluginCallbacks callbacks, CancellableTask2 task) {
        this.who = who;
        this.task = task;
        this.callbackRef = new WeakReference(callbacks);
        this.ownerRef = new WeakReference(callbacks);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final PendingRequest start() {
        thread = new Thread(this, who);
        thread.start();
        return this;
    }

    @Override
    public void run() {
        try {
            task.addListener(new TaggedDelegate(this, 0));
        } finally {
            handler.post(this::finish);
        }
    }

    /** Runs on the main thread once the task has returned. */
    public final void finish() {
        done = true;
        PluginCallbacks callbacks = (PluginCallbacks) callbackRef.get();
        if (callbacks != null) {
            callbacks.onTaskFinished(task);
        }
    }

    public final void cancel() {
        cancelled = true;
        task.cancel();
    }

    /** Cancels the task and waits up to timeoutMs for its thread to end. */
    public final void cancel(int timeoutMs) {
        cancel();
        Thread thread = this.thread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(timeoutMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public final void cancelAfter(int timeoutMs) {
        cancel(timeoutMs);
    }

    public final void stopAfter(int timeoutMs) {
        cancel(timeoutMs);
    }

    public final void setTimeout(int timeoutMs) {
        cancel(timeoutMs);
    }
}
