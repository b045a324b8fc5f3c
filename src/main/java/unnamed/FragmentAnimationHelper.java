/*
 * Works out, once per instance, which enter or exit animation a fragment transition should play,
 * and caches the answer even when it is null. It reads the fragment and the transit from the
 * ReceiverGroup held in registrar. It then takes the fragment's own enter, exit, pop enter or pop
 * exit resource, or else maps the style's transit code to a built-in or theme animation. The
 * chosen resource is loaded as a view Animation or as an Animator and wrapped in a ValueHolder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valrinia.app.R;

public final class FragmentAnimationHelper extends ReceiverBinding {

    /**
     * When true, resolveAnimation uses the pop enter and pop exit resources instead of the plain
     * ones.
     */
    public boolean isPop;

    /**
     * Once true, resolveAnimation returns cachedAnimation without looking again, even if that
     * value is null.
     */
    public boolean animationResolved;

    public ValueHolder cachedAnimation;

    public final ValueHolder resolveAnimation(final Context context) {
        if (this.animationResolved) {
            return this.cachedAnimation;
        }
        final ReceiverGroup captured = (ReceiverGroup) this.registrar;
        final FragmentRef fragment = captured.fragment;
        boolean isEnter;
        // A transit of 2 on the captured group means the fragment is entering; any other value is
        // treated as exiting.
        isEnter = captured.transit == 2;
        final boolean isPop = this.isPop;
        final AnimationStyle style = fragment.animationStyle;
        // The fallback transit comes from the fragment's style, not from the group; with no style
        // it stays 0 and no fallback applies.
        int transit = 0;
        int resId = 0;
        if (style != null) {
            transit = style.transit;
        }
        int popEnterRes = 0;
        if (isPop) {
            if (isEnter) {
                final AnimationStyle s = fragment.animationStyle;
                if (s != null) {
                    popEnterRes = s.popEnterAnim;
                }
            }
            else {
                final AnimationStyle s = fragment.animationStyle;
                if (s != null) {
                    popEnterRes = s.popExitAnim;
                }
            }
        }
        else if (isEnter) {
            final AnimationStyle s = fragment.animationStyle;
            if (s != null) {
                popEnterRes = s.enterAnim;
            }
        }
        else {
            final AnimationStyle s = fragment.animationStyle;
            if (s != null) {
                popEnterRes = s.exitAnim;
            }
        }
        // The fragment's animation settings are reset after being read, so the next transition
        // starts with none.
        fragment.setNextAnimations(0, 0, 0, 0);
        if (fragment.view != null && fragment.view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.view.setTag(R.id.visible_removing_fragment_view_tag, (Object) null);
        }
        ValueHolder result = null;
        block13: {
            final ViewGroup container = fragment.container;
            // A container with its own LayoutTransition gets no fragment animation: the block is
            // left with result still null.
            if (container != null && container.getLayoutTransition() != null) {
                break block13;
            }
            // Mapping runs only when the fragment gave no explicit resource. For example, transit
            // 0x1001 picks fragment_open_enter when entering and fragment_open_exit when exiting.
            if (popEnterRes == 0 && transit != 0) {
                switch (transit) {
                    case 0x1001: { // Open transition.
                        if (isEnter) {
                            resId = R.animator.fragment_open_enter;
                        }
                        else {
                            resId = R.animator.fragment_open_exit;
                        }
                        popEnterRes = resId;
                        break;
                    }
                    case 0x2002: { // Close transition.
                        if (isEnter) {
                            resId = R.animator.fragment_close_enter;
                        }
                        else {
                            resId = R.animator.fragment_close_exit;
                        }
                        popEnterRes = resId;
                        break;
                    }
                    case 0x1003: { // Fade transition.
                        if (isEnter) {
                            resId = R.animator.fragment_fade_enter;
                        }
                        else {
                            resId = R.animator.fragment_fade_exit;
                        }
                        popEnterRes = resId;
                        break;
                    }
                    case 0x1004: { // Activity open transition from the theme.
                        if (isEnter) {
                            popEnterRes = ColorUtil.getThemeAnimationResId(
                                context, android.R.attr.activityOpenEnterAnimation);
                        }
                        else {
                            popEnterRes = ColorUtil.getThemeAnimationResId(
                                context, android.R.attr.activityOpenExitAnimation);
                        }
                        break;
                    }
                    case 0x2005: { // Activity close transition from the theme.
                        if (isEnter) {
                            popEnterRes = ColorUtil.getThemeAnimationResId(
                                context, android.R.attr.activityCloseEnterAnimation);
                        }
                        else {
                            popEnterRes = ColorUtil.getThemeAnimationResId(
                                context, android.R.attr.activityCloseExitAnimation);
                        }
                        break;
                    }
                    default: {
                        popEnterRes = -1;
                        break;
                    }
                }
            }
            if (popEnterRes != 0) {
                boolean isAnim;
                // The resource's type name decides the first attempt: "anim" resources are tried
                // as view Animations, and anything else goes straight to the Animator path.
                isAnim = "anim".equals(context.getResources().getResourceTypeName(popEnterRes));
                if (isAnim) {
                    try {
                        final Animation anim = AnimationUtils.loadAnimation(context, popEnterRes);
                        if (anim != null) {
                            result = new ValueHolder(anim);
                        }
                        // The block is left even when loadAnimation returned null, so no Animator
                        // attempt follows a successful load.
                        break block13;
                    } catch (Resources.NotFoundException anim) {
                        throw anim;
                    }
                    catch (RuntimeException e) {
                        // Fall back to loading it as an animator.
                    }
                }
                try {
                    final Animator animator = AnimatorInflater.loadAnimator(context, popEnterRes);
                    if (animator != null) {
                        // An Animator result uses the no-argument holder, with first left null and
                        // the animator in second.
                        result = new ValueHolder();
                        result.first = null;
                        result.second = animator;
                    }
                }
                catch (RuntimeException e) {
                    // An "anim" resource that failed both ways rethrows the Animator error; a
                    // resource of any other type gets one last try as an Animation.
                    if (isAnim) {
                        throw e;
                    }
                    final Animation a = AnimationUtils.loadAnimation(context, popEnterRes);
                    if (a != null) {
                        result = new ValueHolder(a);
                    }
                }
            }
        }
        // Null is cached too, so a skipped or failed lookup is not repeated.
        this.cachedAnimation = result;
        this.animationResolved = true;
        return result;
    }

    public FragmentAnimationHelper(final Object arg1, final Object arg2) {
        super(arg1, arg2);
    }
}
