/*
 * Schedules a StatusHandler on executor and keeps the returned handle, so that onCancel can
 * release it. A null handle fails the task at once with IllegalStateException. Both methods
 * synchronize on this task, so a cancel cannot run in the middle of scheduling.
 */
package unnamed;

public final class WorkerTask2 extends AsyncOperation {
   public ListenerRelease pendingTask;
   public final AsyncResult executor;

   public WorkerTask2(AsyncResult executor) {
      this.executor = executor;
   }

   @Override
   public final boolean isSpecialTask() {
      return true;
   }

   @Override
   public final synchronized void doWork() {
      ListenerRelease task = this.executor.schedule(new StatusHandler(this, 4));
      this.pendingTask = task;
      if(this.pendingTask == null) {
         this.finishWith(null, new IllegalStateException("Dead worker thread"));
      }

   }

   @Override
   public final synchronized void onCancel() {
      ListenerRelease task = this.pendingTask;
      if(task != null) {
         task.release();
         // Cleared after release, so a second cancel does nothing.
         this.pendingTask = null;
      }

   }
}
