/*
 * One animator listener serves three kinds of target, chosen by kind. Each update reads the
 * animator's current Float value and applies it to that target. Kind 0 feeds the value into a
 * BottomSheetBehavior's shape state. The other kinds scale it to a 0 to 255 alpha on a scroll
 * indicator's thumb and track.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;


    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, because every branch casts getAnimatedValue to
        // Float.
        switch (kind) {
            case 0:
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                com.google.android.material.shape.a shape = ((BottomSheetBehavior) this.target).s;
                if (shape != null) {
                    ShapeDrawableState state = shape.k;
                    // State is written and invalidateSelf is called only when the value has
                    // changed. A missing shape or an unchanged value leads to no redraw.
                    if (state.interpolation != f) {
                        state.interpolation = f;
                        shape.o = true;
                        shape.p = true;
                        shape.invalidateSelf();
                        break;
                    }
                }
                break;
            case 1:
                // A value in 0 to 1 is scaled to alpha and truncated. For example, 0.5 gives 127.
                int intValue = (int) (((Float) animator.getAnimatedValue()).floatValue() * 255.0f);
                ScrollIndicator indicator = (ScrollIndicator) this.target;
                indicator.thumbDrawable.setAlpha(intValue);
                indicator.trackDrawable.setAlpha(intValue);
                indicator.hostView.invalidate();
                break;
            default:
                // Any kind other than 0 or 1 treats target as a FastScroller.
                int intValue2 = (int) (((Float) animator.getAnimatedValue()).floatValue() * 255.0f);
                FastScroller verticalIndicator = (FastScroller) this.target;
                verticalIndicator.verticalThumbDrawable.setAlpha(intValue2);
                verticalIndicator.verticalTrackDrawable.setAlpha(intValue2);
                verticalIndicator.recyclerView.invalidate();
                break;
        }
    }

    /**
     * The target must match the kind. Kind 0 casts it to BottomSheetBehavior and kind 1 to
     * ScrollIndicator.
     */
    public SheetFadeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

}
