/*
 * Tracks an optional timeout and an optional absolute deadline in System.nanoTime units, and its
 * mutators return this for chaining. throwIfReached checks thread interruption first and then
 * whether the deadline has passed; the stored timeout is not consulted there. NONE is one shared
 * NoTimeout instance.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
   public static final NoTimeout NONE;
   public boolean hasDeadline;
   public long deadlineNanos;
   public long timeoutNanos;

   public Timeout timeout(long timeout) {
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // Negative values go to ErrorUtil.illegalArgument; zero is accepted and stored as zero
      // nanos.
      if (timeout >= 0L) {
         this.timeoutNanos = unit.toNanos(timeout);
         return this;
      } else {
         ErrorUtil.illegalArgument("timeout < 0: " + timeout);
         return null;
      }
   }

   public boolean hasDeadline() {
      return this.hasDeadline;
   }

   public long deadlineNanoTime() {
      if (this.hasDeadline) {
         return this.deadlineNanos;
      } else {
         ErrorUtil.illegalState("No deadline");
         return 0L;
      }
   }

   public Timeout deadlineNanoTime(long deadlineNanoTime) {
      this.hasDeadline = true;
      this.deadlineNanos = deadlineNanoTime;
      return this;
   }

   public Timeout clearDeadline() {
      this.hasDeadline = false;
      return this;
   }

   public Timeout clearTimeout() {
      this.timeoutNanos = 0L;
      return this;
   }

   public void throwIfReached() throws InterruptedIOException {
      if (Thread.currentThread().isInterrupted()) {
         throw new InterruptedIOException("interrupted");
      } else if (this.hasDeadline && this.deadlineNanos - System.nanoTime() <= 0L) {
         throw new InterruptedIOException("deadline reached");
      }
   }

   static {
      NONE = new NoTimeout();
   }
}
