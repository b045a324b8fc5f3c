/*
 * Wraps a task so it can run as a Runnable and be waited on, and posts results to the main thread
 * through one lazily created handler that all instances share.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunner implements Runnable {
    /**
     * Created on first use under the class lock, so concurrent callers get a single main-looper
     * handler.
     */
    public static Handler mainHandler;
    public final SyncTask task;
    public volatile int state;
    public final AtomicBoolean started;
    public final AtomicBoolean stopped;
    public final TaskWorker worker;

    public TaskRunner(SyncTask task) {
        this.task = task;
        state = 1;
        started = new AtomicBoolean();
        stopped = new AtomicBoolean();
        WorkerCallback callback = new WorkerCallback(this, 0);
        worker = new TaskWorker(this, callback);
    }

    @Override
    public void run() {
        task.execute();
    }

    public void awaitCompletion() {
        SyncTask task = this.task;
        for (TaskListener listener : task.listeners) {
            listener.getClass();
            throw new UnsupportedOperationException();
        }
        try {
            // The boolean result is ignored; an interrupt sets the thread's flag again instead of
            // propagating.
            task.completion.tryAcquire((0), 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void deliverOnMainThread(Object result) {
        Handler handler;
        synchronized (TaskRunner.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        // post always queues, so results arrive later even when this is called on the main thread.
        handler.post(new PendingTask(4, this, result, false));
    }
}
