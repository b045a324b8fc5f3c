/*
 * Sets target's state to 1 when state3 is 0, and to 2 for any other value. In both cases it then
 * finishes with Boolean.TRUE and no error.
 */
package unnamed;

public final class StageTask extends AsyncOperation {
   public final int state3;
   public final CameraSession target;

   public StageTask(CameraSession target, int state3) {
      this.state3 = state3;
      this.target = target;
   }

   @Override
   public final void doWork() {
      switch(state3){
         case 0:
           this.target.state = 1;
           this.finishWith(Boolean.TRUE, null);
           break;
         default:
           this.target.state = 2;
           this.finishWith(Boolean.TRUE, null);
           break;

      }
   }
}
