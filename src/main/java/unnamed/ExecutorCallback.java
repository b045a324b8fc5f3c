/*
 * Groups a monitor, an executor and a weakly held result callback.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class ExecutorCallback {
   public final ResourceMonitor task;
   public final WeakReference callbackRef;
   public final Executor executor;

   public ExecutorCallback(ResourceMonitor task, ResultCallback callback, Executor executor) {
      this.task = task;
      // The callback is held weakly and may be collected, so callers must handle a null from
      // get().
      this.callbackRef = new WeakReference(callback);
      this.executor = executor;
   }
}
