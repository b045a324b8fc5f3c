package unnamed;

/** Listens to a SyncTask; a TaskRunner only waits on a task with none registered. */
public interface TaskListener {
}
