// Stand-in for AppCompat's ActionBarOverlayLayout: content under an action bar that can hide.
package androidx.appcompat.widget;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    public Animator mCurrentActionBarTopAnimator;
    public boolean mAnimatingForFling;
    public boolean hideOnContentScroll;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }

    public void setHideOnContentScrollEnabled(boolean enabled) {
        hideOnContentScroll = enabled;
    }
}
