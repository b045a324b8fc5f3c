package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Puts a faded view's alpha back to 1 when its fade ends or is cancelled. */
public final class AlphaListener extends AnimatorListenerAdapter {
    public final View view;

    public AlphaListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        FadeHelper.helper.setViewAlpha(view, 1.0f);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        FadeHelper.helper.setViewAlpha(view, 1.0f);
    }
}
