/*
 * Runs doWork as a Runnable, and an exception thrown from it finishes the operation with that
 * error. finishWith marks the AsyncResult done under its lock, stores the result and error, and
 * posts one task per listener to the runner's primary queue, then drops state.
 */
package unnamed;

import java.util.HashSet;

public abstract class AsyncOperation implements Runnable {
  public AsyncResult state;

  public void onCancel() {}

  /**
   * Clearing state first makes any later finishWith call a no-op.
   */
  public final void cancel2() {
    this.state = null;
    onCancel();
    onFinish();
  }


  public void onFinish() {}


  public abstract void doWork() throws Exception;


  public final void finishWith(Object result, Exception error) {
    AsyncResult state = this.state;
    if (state != null) {
      Exception pending;
      synchronized (state) {
        state.running = false;
        state.done = true;
        state.result = result;
        state.error = error;
        state.callback = null;
        for (FailureCallback listener: (HashSet<FailureCallback>) state.listeners) {
          state.runner.primary.post2(new FileMoveTask(state, listener, result, error, 2));
        }
        pending = error;
      }
      this.state = null;
      if (pending != null) {
        onFinish();
      }
    }
  }

  public boolean isSpecialTask() {
    return this instanceof SpecialTask;
  }

  @Override
  public final void run() {
    try {
      doWork();
    } catch (Exception ex) {
      finishWith(null, ex);
    }
  }
}
