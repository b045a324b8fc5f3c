/*
 * Runnable that starts the queued animations of one pending batch owned by a list item animator.
 * Kind 0 animates translation back to zero, kind 1 slides and cross-fades the old and new views of
 * each change, and any other kind fades views in. Each started holder is added to the owner's
 * matching running list and given a listener bound to the owner. The batch is then emptied and
 * removed from the owner's list of pending batches, so a second run starts nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemAnimationStarter implements Runnable {
    public final ArrayList pending;
    public final int kind;
    public final ListItemAnimator owner;

    public ItemAnimationStarter(ListItemAnimator owner, ArrayList pending, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                Iterator iterator = this.pending.iterator();
                while(iterator.hasNext()) {
                    TileBounds move = (TileBounds)iterator.next();
                    ViewHolder holder = move.item;
                    int left = move.left;
                    int top = move.top;
                    int right = move.right;
                    int bottom = move.bottom;
                    View view = holder.itemView;
                    // Deltas are right minus left and bottom minus top; an axis with zero delta is
                    // not animated, so an entry with left 10 and right 10 only animates Y.
                    int deltaX = right - left;
                    int deltaY = bottom - top;
                    if(deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }

                    if(deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }

                    // View.animate() returns the view's single animator, so the translation
                    // targets set above are part of the animation started below.
                    ViewPropertyAnimator animator = view.animate();
                    this.owner.moveAnimations.add(holder);
                    // Duration comes from the owner's move duration; the listener receives both
                    // deltas, the view and the animator.
                    animator.setDuration(this.owner.moveDuration).setListener(new MoveAnimationListener(this.owner, holder, deltaX, view, deltaY, animator, 1)).start();
                }

                // Emptied before it is removed from the owner's move batches.
                this.pending.clear();
                this.owner.moveLists.remove(this.pending);
                return;
            }
            case 1: {
                Iterator iterator = this.pending.iterator();
                while(iterator.hasNext()) {
                    ChangeInfoB change = (ChangeInfoB)iterator.next();
                    ArrayList changeAnimations = this.owner.changeAnimations;
                    long duration = this.owner.changeDuration;
                    View oldView;
                    View newView;
                    // Either holder may be null; only the non-null side is animated.
                    if(change.oldHolder == null) {
                        oldView = null;
                    }
                    else {
                        oldView = change.oldHolder.itemView;
                    }

                    if(change.newHolder == null) {
                        newView = null;
                    }
                    else {
                        newView = change.newHolder.itemView;
                    }

                    if(oldView != null) {
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(duration);
                        changeAnimations.add(change.oldHolder);
                        // The old view slides by the change's to-minus-from offsets while fading
                        // to alpha 0.
                        oldAnimator.translationX(change.toLeft - change.fromLeft);
                        oldAnimator.translationY(change.toTop - change.fromTop);
                        oldAnimator.alpha(0.0F).setListener(new ViewAnimatorListener2(this.owner, change, oldAnimator, oldView, 0)).start();
                    }

                    if(newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        changeAnimations.add(change.newHolder);
                        // The new view returns to zero translation and fades to full alpha over
                        // the same duration; the last listener argument is 0 for the old view and
                        // 1 for the new one.
                        newAnimator.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F).setListener(new ViewAnimatorListener2(this.owner, change, newAnimator, newView, 1)).start();
                    }
                }

                this.pending.clear();
                this.owner.changeLists.remove(this.pending);
                return;
            }
            default: {
                Iterator iterator = this.pending.iterator();
                while(iterator.hasNext()) {
                    ViewHolder holder = (ViewHolder)iterator.next();
                    View view = holder.itemView;
                    ViewPropertyAnimator animator = view.animate();
                    this.owner.addAnimations.add(holder);
                    // Fades each added view to alpha 1 over the owner's add duration.
                    animator.alpha(1.0F).setDuration(this.owner.addDuration).setListener(new ViewAnimatorListener(this.owner, holder, view, animator)).start();
                }

                this.pending.clear();
                this.owner.additionLists.remove(this.pending);
            }
        }
    }
}
