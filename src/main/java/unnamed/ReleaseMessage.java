package unnamed;

import android.os.SystemClock;

/** Sent to the playback thread on release; the player waits on it until the thread is done. */
public final class ReleaseMessage {
    public final long defaultTimeoutMs;
    public boolean processed;

    public ReleaseMessage(long defaultTimeoutMs) {
        this.defaultTimeoutMs = defaultTimeoutMs;
    }

    public synchronized void done() {
        processed = true;
        notifyAll();
    }

    /** Waits at most timeoutMs and tells whether the playback thread finished in time. */
    public synchronized boolean await(long timeoutMs) {
        long deadline = SystemClock.elapsedRealtime() + timeoutMs;
        boolean interrupted = false;
        while (!processed) {
            long left = deadline - SystemClock.elapsedRealtime();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return processed;
    }
}
