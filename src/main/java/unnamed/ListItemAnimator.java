/*
 * Animates list item views as items move, change, appear or disappear, keeping each kind of work
 * in three stages. Pending lists hold queued work, and animateMove and animateChange fill the move
 * and change ones. Batch lists (moveLists, additionLists, changeLists) hold lists of such entries,
 * and a last group of lists holds holders whose animations are running. animateMove and
 * animateChange offset a view so it still appears where it was, then queue a record for later.
 * endAnimation pulls one holder out of every stage and snaps its view to its end state,
 * endAnimations does this for all holders, and dispatchFinishedWhenIdle acts only once all eleven
 * lists are empty.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class ListItemAnimator extends ItemAnimatorBase {
    /**
     * Holders whose add, change, move or remove animations are running; endAnimations cancels
     * their view animators via cancelAll.
     */
    public ArrayList addAnimations;
    public ArrayList additionLists;
    public boolean active;
    public ArrayList changeAnimations;
    /**
     * Batches of work taken as a group; each entry is itself a list, and an emptied batch is
     * removed from its outer list.
     */
    public ArrayList changeLists;
    public ArrayList moveAnimations;
    public ArrayList moveLists;
    /**
     * Work queued but not started: pendingMoves holds TileBounds, pendingChanges holds
     * ChangeInfoB, and the add and remove lists hold holders.
     */
    public ArrayList pendingAdditions;
    public ArrayList pendingChanges;
    public ArrayList pendingMoves;
    public ArrayList pendingRemovals;
    public ArrayList removeAnimations;
    /**
     * Shared by every instance and filled lazily on the first resetAnimation.
     */
    public static TimeInterpolator defaultInterpolator;

    public static void cancelAll(ArrayList arrayList) {
        // Walking from the end keeps the remaining indexes valid even if the list shrinks while a
        // cancel is handled.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ((ViewHolder) arrayList.get(size)).itemView.animate().cancel();
        }
    }

    @Override
    public final boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ViewBounds preInfo, ViewBounds postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toTop;
        int toLeft;
        // An ignored new holder takes the pre-layout position as its target, so it gets no
        // positional offset.
        if (newHolder.shouldIgnore()) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        // When the same holder survives the change, the change reduces to a plain move from the
        // old to the new position.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        View oldView = oldHolder.itemView;
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        resetAnimation(oldHolder);
        // Restore the old view's state that the reset cleared.
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        View newView = newHolder.itemView;
        resetAnimation(newHolder);
        // The new view starts offset back toward the old position, carrying the old view's
        // translation, and fully transparent; for example, top 50 before, 80 after and an old
        // translationY of 5 give -(80 - 50 - 5) = -25.
        newView.setTranslationX(-(int) (toLeft - fromLeft - translationX));
        newView.setTranslationY(-(int) (toTop - fromTop - translationY));
        newView.setAlpha(0.0F);
        ArrayList changes = this.pendingChanges;
        ChangeInfoB info = new ChangeInfoB();
        info.oldHolder = oldHolder;
        info.newHolder = newHolder;
        info.fromLeft = fromLeft;
        info.fromTop = fromTop;
        info.toLeft = toLeft;
        info.toTop = toTop;
        // Only queued here; returning true tells the caller that work was scheduled.
        changes.add(info);
        return true;
    }

    @Override
    public final void endAnimation(ViewHolder holder) {
        View view = holder.itemView;
        // Cancelled first so a running animation stops driving the view before it is reset below.
        view.animate().cancel();

        // Every loop here walks backwards, so removing by index never skips the next entry.
        for (int i = this.pendingMoves.size() - 1; i >= 0; i--) {
            if (((TileBounds) this.pendingMoves.get(i)).item == holder) {
                view.setTranslationY(0.0F);
                view.setTranslationX(0.0F);
                this.recycleAnimatedView(holder);
                this.pendingMoves.remove(i);
            }
        }

        endChangesFor(this.pendingChanges, holder);
        // Pending removals and additions hold plain holders; a match restores full alpha and hands
        // the holder back.
        if (this.pendingRemovals.remove(holder)) {
            view.setAlpha(1.0F);
            this.recycleAnimatedView(holder);
        }

        if (this.pendingAdditions.remove(holder)) {
            view.setAlpha(1.0F);
            this.recycleAnimatedView(holder);
        }

        // Emptied batches are dropped so that isRunning no longer counts them.
        for (int i = this.changeLists.size() - 1; i >= 0; i--) {
            ArrayList changes = (ArrayList) this.changeLists.get(i);
            this.endChangesFor(changes, holder);
            if (changes.isEmpty()) {
                this.changeLists.remove(i);
            }
        }

        for (int i = this.moveLists.size() - 1; i >= 0; i--) {
            ArrayList moves = (ArrayList) this.moveLists.get(i);
            for (int k = moves.size() - 1; k >= 0; k--) {
                if (((TileBounds) moves.get(k)).item == holder) {
                    view.setTranslationY(0.0F);
                    view.setTranslationX(0.0F);
                    this.recycleAnimatedView(holder);
                    moves.remove(k);
                    if (moves.isEmpty()) {
                        this.moveLists.remove(i);
                    }
                    // At most one entry per move batch is taken for this holder.
                    break;
                }
            }
        }

        for (int i = this.additionLists.size() - 1; i >= 0; i--) {
            ArrayList additions = (ArrayList) this.additionLists.get(i);
            if (additions.remove(holder)) {
                view.setAlpha(1.0F);
                this.recycleAnimatedView(holder);
                if (additions.isEmpty()) {
                    this.additionLists.remove(i);
                }
            }
        }

        // Dropping the holder from the running lists lets the final idle check report finished
        // once no other work remains.
        this.removeAnimations.remove(holder);
        this.moveAnimations.remove(holder);
        this.changeAnimations.remove(holder);
        this.addAnimations.remove(holder);
        this.dispatchFinishedWhenIdle();
    }

    @Override
    public final void endAnimations() {
        // Ends everything in order: pending moves, removals, additions and changes are snapped to
        // their end state first, then any batched work, and running animations are cancelled last.
        ArrayList changes = this.pendingChanges;
        ArrayList changeLists = this.changeLists;
        ArrayList additionLists = this.additionLists;
        ArrayList moveLists = this.moveLists;
        ArrayList additions = this.pendingAdditions;
        ArrayList removals = this.pendingRemovals;
        ArrayList moves = this.pendingMoves;

        for (int i = moves.size() - 1; i >= 0; i--) {
            TileBounds move = (TileBounds) moves.get(i);
            View view = move.item.itemView;
            view.setTranslationY(0.0F);
            view.setTranslationX(0.0F);
            this.recycleAnimatedView(move.item);
            moves.remove(i);
        }

        // Removals are only recycled; unlike additions, their alpha is not reset here.
        for (int i = removals.size() - 1; i >= 0; i--) {
            this.recycleAnimatedView((ViewHolder) removals.get(i));
            removals.remove(i);
        }

        for (int i = additions.size() - 1; i >= 0; i--) {
            ViewHolder holder = (ViewHolder) additions.get(i);
            holder.itemView.setAlpha(1.0F);
            this.recycleAnimatedView(holder);
            additions.remove(i);
        }

        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfoB info = (ChangeInfoB) changes.get(i);
            ViewHolder oldHolder = info.oldHolder;
            if (oldHolder != null) {
                this.endChangeAnimation(info, oldHolder);
            }

            ViewHolder newHolder = info.newHolder;
            if (newHolder != null) {
                this.endChangeAnimation(info, newHolder);
            }
        }

        // Both holders of every record have been ended, so the whole pending list is cleared at
        // once.
        changes.clear();
        // When nothing else remains the method returns here, skipping the finish handling at the
        // end.
        if (!this.isRunning()) {
            return;
        }

        for (int i = moveLists.size() - 1; i >= 0; i--) {
            ArrayList moveList = (ArrayList) moveLists.get(i);
            for (int k = moveList.size() - 1; k >= 0; k--) {
                TileBounds move = (TileBounds) moveList.get(k);
                View view = move.item.itemView;
                view.setTranslationY(0.0F);
                view.setTranslationX(0.0F);
                this.recycleAnimatedView(move.item);
                moveList.remove(k);
                if (moveList.isEmpty()) {
                    moveLists.remove(moveList);
                }
            }
        }

        for (int i = additionLists.size() - 1; i >= 0; i--) {
            ArrayList additionList = (ArrayList) additionLists.get(i);
            for (int k = additionList.size() - 1; k >= 0; k--) {
                ViewHolder holder = (ViewHolder) additionList.get(k);
                holder.itemView.setAlpha(1.0F);
                this.recycleAnimatedView(holder);
                additionList.remove(k);
                if (additionList.isEmpty()) {
                    additionLists.remove(additionList);
                }
            }
        }

        for (int i = changeLists.size() - 1; i >= 0; i--) {
            ArrayList changeList = (ArrayList) changeLists.get(i);
            for (int k = changeList.size() - 1; k >= 0; k--) {
                ChangeInfoB info = (ChangeInfoB) changeList.get(k);
                ViewHolder oldHolder = info.oldHolder;
                if (oldHolder != null) {
                    this.endChangeAnimation(info, oldHolder);
                }

                ViewHolder newHolder = info.newHolder;
                if (newHolder != null) {
                    this.endChangeAnimation(info, newHolder);
                }

                if (changeList.isEmpty()) {
                    changeLists.remove(changeList);
                }
            }
        }

        // Running animations are cancelled only after every queued view has been snapped to its
        // end state.
        cancelAll(this.removeAnimations);
        cancelAll(this.addAnimations);
        cancelAll(this.moveAnimations);
        cancelAll(this.changeAnimations);
        ArrayList items = this.items;
        // Same finish handling as dispatchFinishedWhenIdle: an empty items list is cleared,
        // otherwise the first item is null-checked and logFinished is called.
        if (items.size() <= 0) {
            items.clear();
            return;
        }
        items.get(0).getClass();
        DebugLog.logFinished();
    }

    @Override
    public final boolean isRunning() {
        // Any queued, batched or running work in any of the eleven lists counts as running.
        return !this.pendingAdditions.isEmpty() || !this.pendingChanges.isEmpty() || !this.pendingMoves.isEmpty() ||
                !this.pendingRemovals.isEmpty() || !this.addAnimations.isEmpty() || !this.removeAnimations.isEmpty() ||
                !this.moveAnimations.isEmpty() || !this.changeAnimations.isEmpty() || !this.moveLists.isEmpty() ||
                !this.additionLists.isEmpty() || !this.changeLists.isEmpty();
    }

    /**
     * Positions are before and after layout, and the view's current translation is added to the
     * start so an interrupted move resumes where the view is drawn; for example, fromY 100 with
     * translationY 20 and toY 150 gives deltaY 30, so translationY becomes -30 and the view still
     * shows at 120.
     */
    public final boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) holder.itemView.getTranslationY();
        this.resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to travel the holder is returned at once, and false tells the caller
        // nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            this.recycleAnimatedView(holder);
            return false;
        }

        if (deltaX != 0) {
            view.setTranslationX((float) (-deltaX));
        }

        if (deltaY != 0) {
            view.setTranslationY((float) (-deltaY));
        }

        ArrayList moves = this.pendingMoves;
        TileBounds move = new TileBounds();
        move.item = holder;
        move.left = fromX;
        move.top = fromY;
        move.right = toX;
        move.bottom = toY;
        moves.add(move);
        return true;
    }

    /**
     * Called after a holder is ended; does nothing while any list still holds work.
     */
    public final void dispatchFinishedWhenIdle() {
        if (!this.isRunning()) {
            ArrayList items = this.items;
            if (items.size() <= 0) {
                items.clear();
                return;
            }
            items.get(0).getClass();
            DebugLog.logFinished();
        }
    }

    /**
     * A record is removed only once both its old and new holders have been ended, since one record
     * covers two views.
     */
    public final void endChangesFor(ArrayList changes, ViewHolder holder) {
        for (int i = changes.size() - 1; i >= 0; --i) {
            ChangeInfoB info = (ChangeInfoB) changes.get(i);
            if (this.endChangeAnimation(info, holder) && info.oldHolder == null && info.newHolder == null) {
                changes.remove(info);
            }
        }
    }

    public final boolean endChangeAnimation(ChangeInfoB info, ViewHolder holder) {
        // newHolder is checked first and the matching slot cleared; if the holder is in neither
        // slot, false is returned and the view is left alone.
        if (info.newHolder == holder) {
            info.newHolder = null;
        } else {
            if (info.oldHolder != holder) {
                return false;
            }

            info.oldHolder = null;
        }

        // A view leaving a change is set to full alpha with no offset before its holder is
        // recycled.
        View view = holder.itemView;
        View view2 = holder.itemView;
        view.setAlpha(1.0F);
        view2.setTranslationX(0.0F);
        view2.setTranslationY(0.0F);
        this.recycleAnimatedView(holder);
        return true;
    }

    public final void resetAnimation(ViewHolder holder) {
        // The platform's default interpolator is read once from a throwaway ValueAnimator and
        // reused for every view.
        if (defaultInterpolator == null) {
            defaultInterpolator = (new ValueAnimator()).getInterpolator();
        }

        holder.itemView.animate().setInterpolator(defaultInterpolator);
        // Ending the holder removes it from every list, so the view starts clean; callers that
        // need its current translation or alpha must read them before this call.
        this.endAnimation(holder);
    }
}
