package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A timeout watched by a shared watchdog thread. Entered timeouts wait in a queue headed by
 * {@link #head} in ascending timeoutAt order; the watchdog takes each due one from
 * {@link Assertions#awaitTimeout} and calls its sendPing. The watchdog exits once the queue has
 * stayed empty for idleTimeoutMillis.
 */
public class Task2 extends Timeout {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static final long idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60L);
    public static final long idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis);
    public static Task2 head;

    public boolean inQueue;
    public Task2 next;
    public long timeoutAt;

    /** Called on the watchdog thread when this timeout is reached. */
    public void sendPing() {
    }

    public final void enter() {
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        lock.lock();
        try {
            if (this.inQueue) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            this.inQueue = true;
            if (head == null) {
                head = new Task2();
                Thread watchdog = new Thread("Okio Watchdog") {
                    @Override
                    public void run() {
                        watch();
                    }
                };
                watchdog.setDaemon(true);
                watchdog.start();
            }
            long now = System.nanoTime();
            if (timeoutNanos != 0L && hasDeadline) {
                this.timeoutAt = now + Math.min(timeoutNanos, this.deadlineNanos - now);
            } else if (timeoutNanos != 0L) {
                this.timeoutAt = now + timeoutNanos;
            } else {
                this.timeoutAt = this.deadlineNanos;
            }
            Task2 prev = head;
            while (prev.next != null && prev.next.timeoutAt - now <= this.timeoutAt - now) {
                prev = prev.next;
            }
            this.next = prev.next;
            prev.next = this;
            if (prev == head) {
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    /** True when the timeout was reached before this exit, i.e. it had left the queue. */
    public final boolean exitTimedOut() {
        lock.lock();
        try {
            if (!this.inQueue) {
                return false;
            }
            this.inQueue = false;
            for (Task2 prev = head; prev != null; prev = prev.next) {
                if (prev.next == this) {
                    prev.next = this.next;
                    this.next = null;
                    return false;
                }
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    public static void watch() {
        while (true) {
            Task2 due;
            lock.lock();
            try {
                due = Assertions.awaitTimeout();
                if (due == head) {
                    head = null;
                    return;
                }
            } catch (InterruptedException ignored) {
                continue;
            } finally {
                lock.unlock();
            }
            if (due != null) {
                due.sendPing();
            }
        }
    }
}
