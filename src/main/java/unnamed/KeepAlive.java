package unnamed;

/**
 * The keep-alive of a device session: firstTask and secondTask run on taskQueue after their delays
 * unless a record arrives first; each record starts both delays again.
 */
public final class KeepAlive {
    public final ValueHolder taskQueue;
    public final QueuedTask firstTask;
    public final QueuedTask secondTask;
    public final int firstDelayMs;
    public final int secondDelayMs;

    public KeepAlive(ValueHolder taskQueue, QueuedTask firstTask, int firstDelayMs, QueuedTask secondTask, int secondDelayMs) {
        this.taskQueue = taskQueue;
        this.firstTask = firstTask;
        this.firstDelayMs = firstDelayMs;
        this.secondTask = secondTask;
        this.secondDelayMs = secondDelayMs;
    }

    public void onRecord(BinaryRecordBuffer record) {
        taskQueue.removeCallback(firstTask);
        taskQueue.removeCallback(secondTask);
        taskQueue.postDelayed2(firstTask, firstDelayMs);
        taskQueue.postDelayed2(secondTask, secondDelayMs);
    }
}
