/*
 * Scheduled task that, when run through getPriority, calls resetStream on the owner's writer for
 * its handle with code 9. It then removes the handle from the owner's pending handles while
 * holding the owner's lock. The two constructors record different kinds, but both branches do the
 * same work and return -1.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class RemoveHandleTask extends ScheduledTask {
   public final int kind;
   public final Channel3 owner;
   public final int handle;

   public RemoveHandleTask(String name, Channel3 owner, int handle, List items, boolean flag) {
      super(name, true);
      this.kind = 0;
      this.owner = owner;
      this.handle = handle;
   }

   public RemoveHandleTask(String name, Channel3 owner, int handle, List items) {
      super(name, true);
      this.kind = 1;
      this.owner = owner;
      this.handle = handle;
   }

   @Override
   public final long getPriority() {
      switch (this.kind) {
         case 0:
            this.owner.observer.getClass();

            try {
               // If resetStream throws IOException, the removal below is skipped and the handle
               // stays pending.
               this.owner.writer.resetStream(this.handle, 9);
               synchronized (this.owner) {
                  this.owner.pendingHandles.remove(this.handle);
               }
            } catch (IOException ignored) {
            }

            return -1L;
         default:
            this.owner.observer.getClass();

            try {
               this.owner.writer.resetStream(this.handle, 9);
               synchronized (this.owner) {
                  this.owner.pendingHandles.remove(this.handle);
               }
            } catch (IOException ignored) {
            }

            return -1L;
      }
   }
}
