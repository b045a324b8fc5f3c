package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides a view once its fade-out ends, with the visibility given (2 is treated as View.GONE, any
 * other value as View.INVISIBLE).
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View view;
    public final int kind;

    public FadeOutListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setVisibility(this.kind == 2 ? View.GONE : View.INVISIBLE);
    }
}
