/*
 * A runnable with two jobs chosen by kind. Kind 0 flushes pending panel invalidations. Any other
 * kind shows the pending popup across the top of the screen and makes its view visible, fading it
 * in when the decor view is ready.
 */
package unnamed;

import android.view.View;

public final class PopupShowTask implements Runnable {
   public final int kind;
   public final Refreshable3 delegate;

   public PopupShowTask(Refreshable3 delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // Each set feature bit invalidates its panel. Both the bits and the posted marker are
         // then cleared, so later requests start from zero.
         if ((this.delegate.pendingPanelFeatures & 1) != 0) {
            this.delegate.invalidatePanel(0);
         }

         if ((this.delegate.pendingPanelFeatures & 4096) != 0) {
            this.delegate.invalidatePanel(108);
         }

         this.delegate.panelUpdatePosted = false;
         this.delegate.pendingPanelFeatures = 0;
         break;
      default:
         // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
         this.delegate.pendingCallback.showAtLocation(this.delegate.animatedView, 55, 0, 0);
         ViewPropertyAnimatorCompat animator;
         // A running animation is cancelled before another is started on the same view.
         if (this.delegate.activeAnimator != null) {
            animator = this.delegate.activeAnimator;
            animator.cancel();
         }

         View decorView = this.delegate.decorView;
         // The fade-in runs only when the decor view is installed and already laid out. Otherwise
         // the view is shown at full alpha at once; setVisibility(0) is View.VISIBLE.
         if (this.delegate.decorInstalled && decorView != null && decorView.isLaidOut()) {
            this.delegate.animatedView.setAlpha(0.0F);
            animator = ViewCompat.animate(this.delegate.animatedView);
            animator.alpha(1.0F);
            this.delegate.activeAnimator = animator;
            animator.setListener(new AnimationAction(this, 0));
         } else {
            this.delegate.animatedView.setAlpha(1.0F);
            this.delegate.animatedView.setVisibility(0);
         }
      }

   }
}
