package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A ValueHolder under the name its scheduling roles read it by (a handler, the device list, the
 * Bluetooth adapter, the media cache), and the task queue of a TaskRunner2: tasks holds its
 * ScheduledTasks ordered by sortKey, the System.nanoTime() they are due at. The queue members are
 * guarded by the runner's monitor.
 */
public final class Scheduler extends ValueHolder {
    public TaskRunner2 taskRunner;
    public String name;
    /** The waiting tasks of a queue; the CameraSpec list of the device list. */
    public List tasks;
    public ScheduledTask activeTask;
    public boolean cancelActiveTask;
    public boolean shutdown;

    public Scheduler(TaskRunner2 taskRunner, String name) {
        this.taskRunner = taskRunner;
        this.name = name;
        this.tasks = new ArrayList();
    }

    public Scheduler(AppContainer appContainer, int i) {
        super(appContainer, i);
        if (this.second instanceof List) {
            this.tasks = (List) this.second;
        }
    }

    public Scheduler(Context context, int i) {
        super(context, i);
    }

    public Scheduler(Context context, String name, boolean ownThread, boolean lowPriority) {
        super(context, name, ownThread, lowPriority);
        this.name = name;
    }

    public Scheduler(Object obj) {
        super(obj);
    }

    /**
     * Puts task in the queue delayNanos from now, keeping the order by due time; a task already
     * waiting moves only to run earlier. True when it became the head of the queue.
     */
    public boolean scheduleTask(ScheduledTask task, long delayNanos, boolean recurrence) {
        if (task.queue == null) {
            task.queue = this;
        } else if (task.queue != this) {
            throw new IllegalStateException("task is in multiple queues");
        }
        long now = System.nanoTime();
        long executeNanos = now + delayNanos;
        int existing = this.tasks.indexOf(task);
        if (existing != -1) {
            if (task.sortKey <= executeNanos) {
                return false;
            }
            this.tasks.remove(existing);
        }
        task.sortKey = executeNanos;
        int insertAt = this.tasks.size();
        for (int i = 0; i < this.tasks.size(); i++) {
            if (((ScheduledTask) this.tasks.get(i)).sortKey - now > delayNanos) {
                insertAt = i;
                break;
            }
        }
        this.tasks.add(insertAt, task);
        return insertAt == 0;
    }

    /** Queues task delayNanos from now and wakes the runner when it became the head. */
    public void schedule(ScheduledTask task, long delayNanos) {
        synchronized (this.taskRunner) {
            if (!this.shutdown && scheduleTask(task, delayNanos, false)) {
                this.taskRunner.scheduleQueue(this);
            }
        }
    }

    /** Drops the waiting cancelable tasks and has the running one not rescheduled. */
    public void cancelAll() {
        synchronized (this.taskRunner) {
            if (this.activeTask != null && this.activeTask.repeating) {
                this.cancelActiveTask = true;
            }
            boolean cancelled = false;
            for (int i = this.tasks.size() - 1; i >= 0; i--) {
                if (((ScheduledTask) this.tasks.get(i)).repeating) {
                    this.tasks.remove(i);
                    cancelled = true;
                }
            }
            if (cancelled) {
                this.taskRunner.scheduleQueue(this);
            }
        }
    }

    /** The device list's lookups under the names their callers use. */
    public CameraSpec findSpec(int type) {
        return findItemByType(type);
    }

    public ListHolder getDeviceSettings() {
        return toItemList();
    }

    public boolean isLocationRequired() {
        return hasRunningItem();
    }

    public CameraSpec addDevice(CameraSpec cameraSpec) {
        return findOrAddItem(cameraSpec);
    }

    @Override
    public String toString() {
        return this.name != null ? this.name : super.toString();
    }
}
