/*
 * Runs one of two jobs for a device session, fixed by the constructor used. Mode 0 releases the
 * session's callbacks unless its manager releases the session itself, and on finish it resets and
 * forgets the session. Mode 1 posts a follow-up runnable on the target's handler after 4000 ms.
 */
package unnamed;

public final class ReleasableTask extends AsyncOperation {
   public final int mode;
   public BleDeviceSession target;

   public ReleasableTask() {
      this.mode = 0;
   }

   public ReleasableTask(BleDeviceSession target) {
      this.mode = 1;
      this.target = target;
   }

   @Override
   public void onFinish() {
      switch(this.mode) {
      case 0:
         BleDeviceSession session = this.target;
         if (session != null) {
            session.resetState();
            this.target = null;
         }
      default:
      }
   }

   @Override
   public final void doWork() {
      switch(this.mode) {
      case 0:
         // In mode 0, target must be set before this runs, because the no-argument constructor
         // leaves it null.
         BleDeviceSession session = this.target;
         GattManager manager = session.sessionHandle;
         if (manager == null || !manager.tryRelease(session)) {
            session.releaseCallbacks();
         }
         break;
      default:
         this.target.handler.postDelayed(new MultiTaskRunnable(this, 24), 4000);
      }
   }

   /** Finishes the task with a result or an error. */
   public final void complete(Object result, Exception error) {
      finishWith(result, error);
   }
}
