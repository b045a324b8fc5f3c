/*
 * Sets the visibility of a PlaybackControlsAnimator's control views around an animation, with mode
 * choosing what happens at start and at end. Modes 0 and 1 hide or show the main control layers
 * and move the gauge toward 0 or 1. Modes 2 and 3 set the panel's state to 4 at start and to 0 at
 * end. Mode 4 reveals the extra controls and hides the basic ones, mode 5 does the reverse, and
 * other values only show the basic controls at start.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class PanelAnimationListener extends AnimatorListenerAdapter {

    public final PlaybackControlsAnimator panel;
    /**
     * Selects the branch in both callbacks and is fixed at construction.
     */
    public final int mode;

    @Override
    public void onAnimationEnd(Animator animation) {
        PlaybackControlsAnimator fragment;

        // The end handlers hide views only once the animation has finished, not when it starts.
        switch (mode) {
            case 0:
                fragment = panel;

                // Each control view may be null, so each one is checked before use.
                if (fragment.controlsBackground != null) {
                    fragment.controlsBackground.setVisibility(View.INVISIBLE);
                }

                if (fragment.topControls != null) {
                    fragment.topControls.setVisibility(View.INVISIBLE);
                }

                if (fragment.centerControls != null) {
                    fragment.centerControls.setVisibility(View.INVISIBLE);
                }

                if (fragment.minimalControls != null) {
                    fragment.minimalControls.setVisibility(View.INVISIBLE);
                }

                break;

            case 1:
                super.onAnimationEnd(animation);
                break;

            case 2:
            case 3:
                panel.setState(0);
                break;

            case 4:
                if ((fragment = panel).basicControls != null) {
                    fragment.basicControls.setVisibility(View.INVISIBLE);
                }
                break;

            case 5:
                if ((fragment = panel).extraControlsScroll != null) {
                    fragment.extraControlsScroll.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        PlaybackControlsAnimator fragment;
        View progressView;
        ValueAnimator animator;

        switch (mode) {
            case 0:
                progressView = panel.progressView;

                // The gauge animates only outside minimal mode. A running gauge animation is
                // cancelled first, so the new one starts from the gauge's current value instead of
                // jumping.
                if (progressView instanceof AnimatedGaugeView && !panel.isMinimalMode) {
                    AnimatedGaugeView gauge = (AnimatedGaugeView) progressView;
                    animator = gauge.animator;

                    if (animator.isStarted()) {
                        animator.cancel();
                    }

                    // Animates from gauge.currentValue down to 0 over 250 ms.
                    animator.setFloatValues(new float[]{gauge.currentValue, 0.0f});
                    animator.setDuration(250L);
                    animator.start();
                }

                break;

            case 1:
                if ((fragment = panel).controlsBackground != null) {
                    fragment.controlsBackground.setVisibility(View.VISIBLE);
                }

                if (fragment.topControls != null) {
                    fragment.topControls.setVisibility(View.VISIBLE);
                }

                if (fragment.centerControls != null) {
                    fragment.centerControls.setVisibility(View.VISIBLE);
                }

                if (fragment.minimalControls != null) {
                    // Unlike the other three layers, the minimal controls are shown only in
                    // minimal mode and are kept invisible otherwise.
                    fragment.minimalControls.setVisibility(panel.isMinimalMode ? View.VISIBLE : View.INVISIBLE);
                }

                progressView = panel.progressView;

                if (progressView instanceof AnimatedGaugeView && !panel.isMinimalMode) {
                    AnimatedGaugeView gauge = (AnimatedGaugeView) progressView;
                    animator = gauge.animator;

                    if (animator.isStarted()) {
                        animator.cancel();
                    }

                    // hidden is cleared before the gauge animates back up to 1.
                    gauge.hidden = false;
                    animator.setFloatValues(new float[]{gauge.currentValue, 1.0f});
                    animator.setDuration(250L);
                    animator.start();
                }

                break;

            case 2:
                panel.setState(4);
                break;

            case 3:
                panel.setState(4);
                break;

            case 4:
                View extraControls = panel.extraControlsScroll;

                if (extraControls != null) {
                    extraControls.setVisibility(View.VISIBLE);
                    // Starts the extra controls one full width to the right and scrolled to that
                    // width.
                    extraControls.setTranslationX((float) extraControls.getWidth());
                    extraControls.scrollTo(extraControls.getWidth(), 0);
                }

                break;

            default:
                // Mode 5 and any unlisted mode make the basic controls visible at start.
                if ((fragment = panel).basicControls != null) {
                    fragment.basicControls.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public PanelAnimationListener(PlaybackControlsAnimator fragment, int mode) {
        super();
        this.mode = mode;
        this.panel = fragment;
    }
}
