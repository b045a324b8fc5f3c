/*
 * Receives animator update ticks and routes the animated float to a target chosen by the mode set
 * at construction. Modes 0 and 3 fade four playback control views of a PlaybackControlsAnimator
 * together. Modes 1 and 2 pass the value to its applyExtraOffset. Any other mode stores the value
 * on an AnimatedGaugeView and repaints it. The target is held as Object and cast on each tick, so
 * pairing a mode with the wrong target type fails with a ClassCastException at the first update.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimListener implements ValueAnimator.AnimatorUpdateListener {
   /**
    * Selects the branch in onAnimationUpdate; every value outside 0 to 3 takes the gauge branch.
    */
   public final int mode;
   public final Object target;

   public AlphaAnimListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch (this.mode) {
      case 0: {
         PlaybackControlsAnimator controls = (PlaybackControlsAnimator) this.target;
         // The animator must produce Float values, or this unboxing cast fails. Each of the four
         // views may be null; a missing view is skipped while the others still fade.
         float alpha = (Float) animator.getAnimatedValue();
         View background = controls.controlsBackground;
         if (background != null) {
            background.setAlpha(alpha);
         }

         View topControls = controls.topControls;
         if (topControls != null) {
            topControls.setAlpha(alpha);
         }

         View centerControls = controls.centerControls;
         if (centerControls != null) {
            centerControls.setAlpha(alpha);
         }

         View minimalControls = controls.minimalControls;
         if (minimalControls != null) {
            minimalControls.setAlpha(alpha);
         }
         break;
      }
      case 1:
         ((PlaybackControlsAnimator) this.target).applyExtraOffset((Float) animator.getAnimatedValue());
         break;
      case 2:
         ((PlaybackControlsAnimator) this.target).applyExtraOffset((Float) animator.getAnimatedValue());
         break;
      case 3: {
         PlaybackControlsAnimator controls = (PlaybackControlsAnimator) this.target;
         float alpha = (Float) animator.getAnimatedValue();
         View view = controls.controlsBackground;
         if (view != null) {
            view.setAlpha(alpha);
         }

         view = controls.topControls;
         if (view != null) {
            view.setAlpha(alpha);
         }

         view = controls.centerControls;
         if (view != null) {
            view.setAlpha(alpha);
         }

         view = controls.minimalControls;
         if (view != null) {
            view.setAlpha(alpha);
         }
         break;
      }
      // Any other mode treats the target as a gauge and invalidates only its bounds.
      default:
         AnimatedGaugeView gauge = (AnimatedGaugeView) this.target;
         gauge.currentValue = (Float) animator.getAnimatedValue();
         gauge.invalidate(gauge.bounds);
      }
   }
}
