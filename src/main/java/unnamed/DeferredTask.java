/*
 * Runs one of several deferred actions, chosen by kind, on payload, whose type each branch
 * assumes. The actions are: a UI poll that reschedules itself every 1000 ms, an edge-effect draw,
 * API client processing, sign-out logging, a connection failure report, a status write, and by
 * default a timeout step for a TimedFuture. The general constructor takes kind as given; the
 * no-argument one selects the default branch with 7, and the two typed ones select 4 and 5.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class DeferredTask implements Runnable {
      public final int kind;
      public Object payload;

      public DeferredTask(Object obj, int i) {
          this.kind = i;
          this.payload = obj;
      }

      public DeferredTask() {
          this.kind = 7;
      }

      public DeferredTask(ConnectionHolder ref) {
          this.kind = 4;
          Objects.requireNonNull(ref);
          this.payload = ref;
      }

      public DeferredTask(ActivityDialogListener listener, Timeout timeout) {
          this.kind = 5;
          Objects.requireNonNull(listener);
          this.payload = timeout;
      }

      // kind selects which deferred action runs
      public final void run() {
          switch (this.kind) {
              case 0:
                  // Refreshes the adapter UI, then, unless paused, refreshes the third element of
                  // each view triplet still reachable through its weak reference; cleared
                  // references are skipped.
                  VideoImportAdapter adapter = (VideoImportAdapter) this.payload;
                  adapter.updateUi();
                  if (!adapter.paused) {
                      for (Object ref : adapter.viewRefs) {
                          Triplet triplet = (Triplet) ((WeakReference) ref).get();
                          if (triplet != null) {
                              triplet.third.refresh();
                          }
                      }
                  }
                  // Rescheduling happens even while paused, so the poll loop keeps running and
                  // resumes refreshing once paused is cleared.
                  adapter.handler.schedule(adapter.pollTask, 1000);
                  return;
              case 1:
                  ((BaseEdgeEffect) this.payload).draw();
                  return;
              case 2:
                  ((ApiClient) this.payload).process();
                  return;
              case 3:
                  // The payload is an ItemFactory whose item is the client; the logged message is
                  // the logger's class name followed by the sign-out text.
                  ApiClient client = (ApiClient) ((ItemFactory) this.payload).item;
                  com.google.android.gms.common.internal.BaseGmsClient logger = client.logger;
                  String name = logger.getClass().getName();
                  client.logger.c(name.concat(" disconnecting because it was signed out."));
                  return;
              case 4:
                  ConnectionResult result = new ConnectionResult(4, null, null);
                  ((ConnectionHolder) this.payload).listener.onConnectionFailed(result);
                  return;
              case 5:
                  throw null;
              case 6:
                  // Writes an int 0, then the OK status with 24, then completes the task with that
                  // same status.
                  StatusTask task = (StatusTask) this.payload;
                  StatusWriter write = task.writer;
                  write.writeInt(0);
                  Status2 status = StatusConstants.OK;
                  write.writeStatus(24, status);
                  task.complete(status);
                  return;
              default:
                  // Timeout step for a TimedFuture. It does nothing if the payload or its inner
                  // future is null, and payload is cleared before any work, so a second run of
                  // this task finds null and returns.
                  TimedFuture timedFuture = (TimedFuture) this.payload;
                  if (timedFuture != null) {
                      ListenableFuture future = timedFuture.future;
                      if (future != null) {
                          this.payload = null;
                          // If the inner future finished before the timeout fired, its result is
                          // passed on instead of failing with a timeout.
                          if (future.isDone()) {
                              Object obj = timedFuture.value;
                              if (obj == null) {
                                  // The value is copied in with a compare-and-set from null, so if
                                  // another thread already completed the TimedFuture, that result
                                  // wins and complete is not called again.
                                  if (future.isDone()) {
                                      Object value = TimedFuture.getDoneValue(future);
                                      boolean bl3 = FutureHelper.HELPER.casValue(timedFuture, null, value);
                                      if (bl3) {
                                          TimedFuture.complete(timedFuture);
                                      }
                                      return;
                                  }
                                  FutureSetter setter = new FutureSetter(timedFuture, future);
                                  boolean bl = FutureHelper.HELPER.casValue(timedFuture, null, setter);
                                  if (bl) {
                                      try {
                                          future.addListener(setter, DirectExecutor.INSTANCE);
                                          return;
                                      } catch (Throwable throwable) {
                                          FutureFailure failure;
                                          try {
                                              failure = new FutureFailure(throwable);
                                          } catch (Error | Exception exception) {
                                              failure = FutureFailure.FAILURE;
                                          }
                                          FutureHelper.HELPER.casValue(timedFuture, setter, failure);
                                          return;
                                      }
                                  }
                                  obj = timedFuture.value;
                              }
                              // When the stored value is a BooleanResult, the inner future is
                              // cancelled with its flag.
                              if (obj instanceof BooleanResult) {
                                  future.cancel(((BooleanResult) obj).flag);
                              }
                          } else {
                              // Not done in time: the TimedFuture fails with a TimeoutCause, and
                              // the finally block cancels the inner future with interruption
                              // whatever happens while the message is built.
                              try {
                                  Delayed delayed = timedFuture.scheduled;
                                  timedFuture.scheduled = null;
                                  String message = "Timed out";
                                  String fullMessage;
                                  try {
                                      if (delayed != null) {
                                          // On a timer that has fired, getDelay is zero or
                                          // negative, and its absolute value is how late this run
                                          // is. For example, -25 adds " (timeout delayed by 25 ms
                                          // after scheduled time)", while a lateness of 10 ms or
                                          // less adds nothing.
                                          long delta = Math.abs(delayed.getDelay(TimeUnit.MILLISECONDS));
                                          if (delta > 10L) {
                                              message = "Timed out" + " (timeout delayed by " + delta + " ms after scheduled time)";
                                          }
                                      }
                                      // If future.toString throws, the failure is still set using
                                      // the short message and the exception is rethrown, and the
                                      // finally block still cancels the future.
                                      fullMessage = message + ": " + future.toString();
                                  } catch (Throwable throwable2) {
                                      Object fail = new FutureFailure(new TimeoutCause(message));
                                      boolean bl4 = FutureHelper.HELPER.casValue(timedFuture, null, fail);
                                      if (bl4) {
                                          TimedFuture.complete(timedFuture);
                                      }
                                      throw throwable2;
                                  }
                                  Object fail = new FutureFailure(new TimeoutCause(fullMessage));
                                  boolean bl2 = FutureHelper.HELPER.casValue(timedFuture, null, fail);
                                  if (bl2) {
                                      TimedFuture.complete(timedFuture);
                                  }
                              } finally {
                                  future.cancel(true);
                              }
                          }
                      }
                  }
                  return;
          }
      }
}
