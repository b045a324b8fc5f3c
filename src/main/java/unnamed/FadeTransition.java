package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;

/**
 * This transition tracks changes to the visibility of target views in the
 * start and end scenes and fades views in or out when they become visible
 * or non-visible.
 */
public final class FadeTransition extends VisibilityBase {

    /**
     * Creates a fade with the given fading mode.
     *
     * @param fadingMode the fading mode of the transition
     */
    public FadeTransition(int fadingMode) {
        mode = fadingMode;
    }

    /**
     * Returns the alpha captured under the fade key, or endAlpha when the values or that entry are
     * missing.
     */
    public static float getTransitionAlpha(TransitionValues values, float endAlpha) {
        if (values != null) {
            Float alpha = (Float) values.values.get("android:fade:transitionAlpha");

            if (alpha != null) {
                return alpha;
            }
        }

        return endAlpha;
    }

    /**
     * Utility method to handle creating the animator.
     * @param view the view to be animated
     * @param startAlpha starting alpha value of the view
     * @param endAlpha ending alpha value of the animation
     * @return ObjectAnimator The object representing the animator with the properties defined here,
     *         or null when both alpha values are equal.
     */
    public ObjectAnimator createAnimator(View view, float startAlpha, float endAlpha) {
        // Equal alphas leave nothing to animate, so callers must handle a null animator.
        if (startAlpha == endAlpha) {
            return null;
        }

        // An ofFloat call with one value animates from the property's current value, so the start
        // alpha has to be set first.
        FadeHelper.helper.setViewAlpha(view, startAlpha);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, FadeHelper.ALPHA, endAlpha);
        AlphaListener listener = new AlphaListener(view);
        animator.addListener(listener);
        // The listener is also registered on the root transition, so it receives that transition's
        // events as well as the animator's.
        getRootTransition().addListener(listener);

        return animator;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        VisibilityBase.captureValues(transitionValues);
        View view = transitionValues.view;
        // An alpha saved in the pause tag takes precedence. Otherwise a visible view uses its
        // current alpha and an invisible view counts as 0.
        Float alpha = (Float) view.getTag(R.id.transition_pause_alpha);

        if (alpha == null) {
            if (view.getVisibility() == View.VISIBLE) {
                alpha = FadeHelper.helper.getViewAlpha(view);
            }
            else {
                alpha = 0.0F;
            }
        }

        transitionValues.values.put("android:fade:transitionAlpha", alpha);
    }

    @Override
    public ObjectAnimator onAppear(ViewGroup sceneRoot, final View view, TransitionValues startValues, TransitionValues endValues) {
        return this.createAnimator(view, getTransitionAlpha(startValues, 0.0F), 1.0F);
    }

    @Override
    public ObjectAnimator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        PermissionChecker fadeHelper = FadeHelper.helper;
        ObjectAnimator animator = this.createAnimator(view, getTransitionAlpha(startValues, 1.0F), 0.0F);

        if (animator == null) {
            // With no animation to run, the view is set to the end-captured alpha, or to 1, so it
            // is not left at its start alpha.
            fadeHelper.setViewAlpha(view, getTransitionAlpha(endValues, 1.0F));
        }

        return animator;
    }
}
