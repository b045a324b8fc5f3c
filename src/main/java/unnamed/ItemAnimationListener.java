package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimationListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animation;
    public final ItemHolder item;
    public final z60 owner;
    public final View view;
    public final int mode;

    /**
     * This argument order, with the animator before the view, selects mode 0. The other
     * constructor selects mode 1.
     */
    public ItemAnimationListener(z60 adapter, ItemHolder holder, ViewPropertyAnimator animator, View view) {
        this.mode = 0;
        this.owner = adapter;
        this.item = holder;
        this.animation = animator;
        this.view = view;
    }

    public ItemAnimationListener(z60 adapter, ItemHolder holder, View view, ViewPropertyAnimator animator) {
        this.mode = 1;
        this.owner = adapter;
        this.item = holder;
        this.view = view;
        this.animation = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // Clears the listener first, so this animator gives no further callbacks to it.
                this.animation.setListener(null);
                // Mode 0 restores alpha when the animation ends. Mode 1 restores it only on
                // cancel.
                this.view.setAlpha(1.0f);
                z60 owner = this.owner;
                ItemHolder itemHolder = this.item;
                owner.c(itemHolder);
                // Mode 0 removes the holder from q and mode 1 removes it from o. Both then call
                // i().
                owner.q.remove(itemHolder);
                owner.i();
                return;
            default:
                this.animation.setListener(null);
                z60 owner2 = this.owner;
                ItemHolder itemHolder2 = this.item;
                owner2.c(itemHolder2);
                owner2.o.remove(itemHolder2);
                owner2.i();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                this.owner.getClass();
                return;
            default:
                this.owner.getClass();
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                // The end callback still follows a cancel, so the shared cleanup runs there.
                this.view.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }
}
