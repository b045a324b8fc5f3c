/*
 * Runs tasks from many named Scheduler queues on one shared thread pool, with at most one active
 * task per queue. nextTask picks a due task, moves its queue from readyQueues to busyQueues, and
 * returns the task. When nothing is due, the first caller waits on this runner's monitor until the
 * earliest due time. finishTask returns the queue to the ready list and may reschedule the task.
 * scheduleQueue updates membership, then either notifies the waiter or submits executeRunnable to
 * the pool. nextTask, finishTask and scheduleQueue use wait or notify, so callers must hold this
 * runner's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunner2 {
    public static final TaskRunner2 INSTANCE;

    public static final Logger LOGGER;

    public final DispatchRunnable executeRunnable;
    public final ArrayList busyQueues;
    public final ArrayList readyQueues;

    public int nextTaskId;
    public boolean awaiting;
    public long nextExecuteNanos;

    public final TaggedDelegate backend;

    static {
        // The shared instance runs on a pool whose threads are named after the library plus "
        // TaskRunner".
        NamedThreadFactory threadFactory = new NamedThreadFactory(PaintFactory.appendAll(new StringBuilder(), Durations.libraryName, " TaskRunner"), true);
        TaggedDelegate taggedDelegate = new TaggedDelegate(threadFactory);
        INSTANCE = new TaskRunner2(taggedDelegate);
        Logger logger = Logger.getLogger(TaskRunner2.class.getName());
        LOGGER = logger;
    }

    public TaskRunner2(TaggedDelegate backend) {
        super();
        this.backend = backend;
        // Ids start at 10000. newQueue takes the next id under the lock, so concurrent calls never
        // share an id.
        this.nextTaskId = 10000;
        this.busyQueues = new ArrayList();
        this.readyQueues = new ArrayList();
        this.executeRunnable = new DispatchRunnable(this, 25);
    }

    public final Scheduler newQueue() {
        int id;
        synchronized (this) {
            id = this.nextTaskId++;
        }
        Scheduler queue = new Scheduler(this, PermissionChecker.concat("Q", id));
        return queue;
    }

    /**
     * Renames the worker thread to the task's name while the task runs, then restores the old
     * name. The value returned by getPriority becomes the reschedule delay passed to finishTask.
     */
    public static void runTask(TaskRunner2 runner, ScheduledTask task) {
        byte[] assertionsDisabled = Durations.EMPTY_BYTES;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        currentThread.setName(task.name);
        long waitTimeMs = -1;
        long l;
        try {
            l = task.getPriority();
        } catch (Throwable throwable2) {
            synchronized (runner) {
                runner.finishTask(task, waitTimeMs);
            }
            currentThread.setName(name);
            throw throwable2;
        }
        synchronized (runner) {
            runner.finishTask(task, l);
        }
        currentThread.setName(name);
    }

    public ScheduledTask nextTask() {
        byte[] assertionsDisabled = Durations.EMPTY_BYTES;
        while (true) {
            ArrayList readyQueues = this.readyQueues;
            // With no ready queue, there is nothing to run or wait for.
            if (readyQueues.isEmpty()) {
                return null;
            }
            long nanoTime = System.nanoTime();
            boolean idleLimitExceeded = false;
            ScheduledTask readyTask = null;
            long nextIdleAt = Long.MAX_VALUE;
            Iterator iterator = ((List)readyQueues).iterator();
            while (iterator.hasNext()) {
                Scheduler queue = (Scheduler) iterator.next();
                ScheduledTask candidateTask = (ScheduledTask) queue.tasks.get(0);
                // sortKey holds the due time in nanoTime units, and the difference is clamped at
                // 0. For example, a sortKey 5 ms ahead gives 5,000,000, so the queue is skipped
                // and that delay feeds nextIdleAt.
                long scheduledIn = Math.max((long)0, (long)(candidateTask.sortKey - nanoTime));
                if (scheduledIn > (long)0) {
                    // Task is scheduled for the future; this queue is not ready
                    nextIdleAt = Math.min((long)scheduledIn, (long)nextIdleAt);
                } else if (readyTask != null) {
                    // Another task is already ready
                    idleLimitExceeded = true;
                    // Finding a second due task is enough to start another worker, so the scan
                    // stops early.
                    break;
                } else {
                    readyTask = candidateTask;
                }
            }

            if (readyTask != null) {
                byte[] assertionsDisabled1 = Durations.EMPTY_BYTES;
                // -1 marks the task as taken.
                readyTask.sortKey = (long)-1;
                Scheduler queue = readyTask.queue;
                queue.getClass();
                queue.tasks.remove(readyTask);
                // Moving the queue from ready to busy keeps other threads from starting a second
                // task from it.
                readyQueues.remove(queue);
                queue.activeTask = readyTask;
                this.busyQueues.add(queue);
                // Another pool task starts when a second due task exists, or when ready queues
                // remain and no thread is waiting on the timer.
                if (idleLimitExceeded || (!this.awaiting && !((Collection)readyQueues).isEmpty())) {
                    DispatchRunnable runnable = this.executeRunnable;
                    runnable.getClass();
                    ((ThreadPoolExecutor) this.backend.delegate).execute(runnable);
                }
                return readyTask;
            } else if (this.awaiting) {
                // nextExecuteNanos is the current waiter's deadline. Without a nearer due task,
                // this caller just returns.
                if (nextIdleAt < this.nextExecuteNanos - nanoTime) {
                    // Wake the waiting thread early, this task is due sooner
                    notify();
                }
                return null;
            } else {
                // Only one thread waits at a time, and later callers take the branch above. The
                // wait deadline is recorded for them.
                this.awaiting = true;
                this.nextExecuteNanos = nanoTime + nextIdleAt;
                try {
                    long totalTime = nextIdleAt;
                    // The delay is split into milliseconds and leftover nanoseconds for wait(long,
                    // int). For example, 2,500,000 ns becomes 2 ms and 500,000 ns.
                    long timeRemaining = nextIdleAt / (long)1000000;
                    long timeRemaining2 = nextIdleAt - (1000000 * timeRemaining);
                    // Under 1 ms, a non-positive delay rescans at once, while a positive one waits
                    // with 0 ms plus the nanosecond part.
                    if (timeRemaining <= (long)0) {
                        long totalTime2 = totalTime <= (long)0 ? 0 : 1;
                        if (totalTime2 == 0) {
                            continue;
                        }
                    }
                    // wait releases the monitor so scheduleQueue can add queues and notify. The
                    // loop then rescans.
                    wait(timeRemaining, (int) timeRemaining2);
                    continue;
                } catch (InterruptedException e) {
                    // An interrupt cancels every busy queue and every ready queue, dropping ready
                    // queues left empty. Iterating backward keeps the index-based removal from
                    // skipping entries.
                    int i = busyQueues.size() - 1;
                    if (i >= 0) {
                        while (true) {
                            ((Scheduler)busyQueues.get(i)).cancelAll();
                            if (i == 0) break;
                            --i;
                        }
                    }
                    i = ((List)readyQueues).size() - 1;
                    if (i >= 0) {
                        while (true) {
                            Scheduler queue = (Scheduler)readyQueues.get(i);
                            queue.cancelAll();
                            if (queue.tasks.isEmpty()) {
                                readyQueues.remove(i);
                            }
                            if (i == 0) break;
                            --i;
                        }
                    }
                }
                finally {
                    // Cleared on every exit from the wait, so a later caller can become the
                    // waiter.
                    this.awaiting = false;
                }
            }
        }
    }

    public void finishTask(ScheduledTask task, long timeoutMs) {
        byte[] assertionsDisabled = Durations.EMPTY_BYTES;
        Scheduler queue = task.queue;
        queue.getClass();
        // The task must be its queue's active task. Anything else reaches DebugLog.fail.
        if (queue.activeTask == task) {
            boolean wasCancelled = queue.cancelActiveTask;
            queue.cancelActiveTask = false;
            queue.activeTask = null;
            this.busyQueues.remove(queue);
            // -1 means no reschedule. A task cancelled while running, or one whose queue has shut
            // down, is also dropped.
            if (timeoutMs != (long)-1 && !wasCancelled && !queue.shutdown) {
                queue.scheduleTask(task, timeoutMs, true);
            }
            // The queue goes back to ready only when it still holds pending tasks.
            if (!((Collection)queue.tasks).isEmpty()) {
                this.readyQueues.add(queue);
            }
            return;
        }
        DebugLog.fail("Check failed.");
    }

    public void scheduleQueue(Scheduler queue) {
        byte[] assertionsDisabled = Durations.EMPTY_BYTES;
        // Membership changes only when nothing is running. A busy queue rejoins the ready list
        // through finishTask, and the contains check prevents duplicates.
        if (queue.activeTask == null) {
            if (queue.tasks.isEmpty()) {
                this.readyQueues.remove(queue);
            }
            else {
                ArrayList readyQueues = this.readyQueues;
                readyQueues.getClass();
                if (!((List)readyQueues).contains(queue)) {
                    ((List)readyQueues).add(queue);
                }
            }
        }
        // A thread already waiting is woken to rescan instead of a new pool task being submitted.
        if (this.awaiting) {
            notify();
            return;
        }
        DispatchRunnable runnable = this.executeRunnable;
        runnable.getClass();
        ((ThreadPoolExecutor) this.backend.delegate).execute(runnable);
    }
}
