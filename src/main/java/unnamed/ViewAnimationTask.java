/*
 * Drives two kinds of animation callbacks, chosen by the constructor: mode 0 controls a toolbar's
 * visibility and mode 1 tracks an AnimationGroup. In mode 1, onDisable reports onStarted once
 * until the group completes, and each advance counts one finished animator.
 */
package unnamed;

public final class ViewAnimationTask extends dg1 {
   public final int mode;
   public final Object target;
   // Mode 0: visibility applied when the animation ends; mode 1: count of finished animations
   public int index;
   public boolean done;

   public ViewAnimationTask(AnimationGroup target) {
      this.mode = 1;
      this.target = target;
      this.done = false;
      this.index = 0;
   }

   public ViewAnimationTask(ToolbarWrapper target, int visibility) {
      this.mode = 0;
      this.target = target;
      this.index = visibility;
      this.done = false;
   }

   @Override
   public final void onDisable() {
      switch(this.mode) {
      case 0:
         ((ToolbarWrapper)this.target).toolbar.setVisibility(0);
         break;
      default:
         if (!this.done) {
            this.done = true;
            z13 listener = ((AnimationGroup)this.target).listener;
            if (listener != null) {
               listener.onStarted();
            }
         }
      }

   }

   @Override
   public void onEnable() {
      switch(this.mode) {
      case 0:
         // Setting done here stops a later advance from applying the stored visibility.
         this.done = true;
         break;
      default:
         break;
      }
   }

   @Override
   public final void advance() {
      switch(this.mode) {
      case 0:
         if (!this.done) {
            ((ToolbarWrapper)this.target).toolbar.setVisibility(this.index);
         }
         break;
      default:
         ++this.index;
         AnimationGroup group = (AnimationGroup)this.target;
         // When the count reaches the number of animators, for example on the third advance with
         // three animators, onFinished fires and index, done and group.running are reset so the
         // group can run again.
         if (this.index == group.animators.size()) {
            z13 listener = group.listener;
            if (listener != null) {
               listener.onFinished();
            }

            this.index = 0;
            this.done = false;
            group.running = false;
         }
      }

   }
}
