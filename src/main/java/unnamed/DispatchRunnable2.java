/*
 * Runnable for an animated list view that does one of two jobs, chosen by kind. Kind 0 acts only
 * once layout has completed and no new layout is requested; it then requests layout, marks the
 * update as deferred, or applies pending updates now. Any other kind starts the item animator's
 * queued animations in order: removals at once, moves and changes after removals, additions after
 * all of these. Each batch is copied out of its pending list and registered in the matching
 * in-flight list before the pending list is cleared.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final AnimatedView view;

    public DispatchRunnable2(AnimatedView animatedView, int kind) {
        this.kind = kind;
        view = animatedView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AnimatedView animatedView = this.view;
                // Nothing happens if layout has not completed or a layout pass is already
                // requested.
                if (animatedView.layoutComplete && !animatedView.isLayoutRequested()) {
                    if (!animatedView.attached) {
                        // A detached view does not apply updates here; it only requests layout.
                        animatedView.requestLayout();
                        return;
                    } else if (animatedView.layoutSuppressed) {
                        // While layout is suppressed the update is flagged for later instead of
                        // applied.
                        animatedView.layoutDeferred = true;
                        return;
                    } else {
                        animatedView.consumePendingUpdates();
                        return;
                    }
                }
                return;
            default:
                AnimatedView hostView = this.view;
                ItemAnimatorBase animatorListener = hostView.V;
                // With no animator the queued lists are left alone and only the posted flag is
                // cleared below.
                if (animatorListener != null) {
                    // The cast assumes the animator is a ListItemAnimator; any other animator throws
                    // ClassCastException.
                    final ListItemAnimator itemAnimator = (ListItemAnimator) animatorListener;
                    final long duration = itemAnimator.removeDuration;
                    ArrayList pendingRemovals = itemAnimator.pendingRemovals;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = itemAnimator.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = itemAnimator.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = itemAnimator.pendingAdditions;
                    boolean additionsEmpty = pendingAdditions.isEmpty();
                    // Does work only if at least one of the four pending lists holds entries.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator it = pendingRemovals.iterator();
                        while (it.hasNext()) {
                            ViewHolder itemHolder = (ViewHolder) it.next();
                            final View itemView = itemHolder.itemView;
                            final ViewPropertyAnimator animate = itemView.animate();
                            itemAnimator.removeAnimations.add(itemHolder);
                            // Each removal fades its view to alpha 0 over removeDuration, and the
                            // holder is kept in removeAnimations while the fade runs.
                            animate.setDuration(duration).alpha(0.0f).setListener(new ItemAnimationListener(itemAnimator, itemHolder, animate, itemView)).start();
                        }
                        pendingRemovals.clear();
                        if (!movesEmpty) {
                            // Copied so that clearing pendingMoves does not empty the batch the
                            // runnable will process.
                            final ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            itemAnimator.moveLists.add(moves);
                            pendingMoves.clear();
                            ItemAnimationRunnable movesRunnable = new ItemAnimationRunnable(itemAnimator, moves, 0);
                            // Moves run now if nothing is being removed; otherwise they are posted
                            // on the first move's view to start after removeDuration.
                            if (removalsEmpty) {
                                movesRunnable.run();
                            } else {
                                View moveView = ((TileBounds) moves.get(0)).item.itemView;
                                WeakHashMap animatorMap = ViewCompat.viewInfos;
                                moveView.postOnAnimationDelayed(movesRunnable, duration);
                            }
                        }
                        if (!changesEmpty) {
                            final ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            itemAnimator.changeLists.add(changes);
                            pendingChanges.clear();
                            ItemAnimationRunnable changesRunnable = new ItemAnimationRunnable(itemAnimator, changes, 1);
                            // Changes follow the same rule as moves, posted on the first change's
                            // old holder view.
                            if (removalsEmpty) {
                                changesRunnable.run();
                            } else {
                                View changeView = ((ChangeInfoB) changes.get(0)).oldHolder.itemView;
                                WeakHashMap animatorMap = ViewCompat.viewInfos;
                                changeView.postOnAnimationDelayed(changesRunnable, duration);
                            }
                        }
                        if (!additionsEmpty) {
                            final ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            itemAnimator.additionLists.add(additions);
                            pendingAdditions.clear();
                            ItemAnimationRunnable additionsRunnable = new ItemAnimationRunnable(itemAnimator, additions, 2);
                            // Additions run immediately only when no other kind is queued.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                additionsRunnable.run();
                            } else {
                                long removeDelay = true ^ removalsEmpty ? duration : 0L;
                                // Delay is the removal time plus the longer of the move and change
                                // times, counting only kinds that are queued; with removeDuration
                                // 120, moveDuration 250 and no changes, additions start after 120
                                // + max(250, 0) = 370.
                                long max = Math.max(true ^ movesEmpty ? itemAnimator.moveDuration : 0L, true ^ changesEmpty ? itemAnimator.changeDuration : 0L) + removeDelay;
                                View addView = ((ViewHolder) additions.get(0)).itemView;
                                WeakHashMap animatorMap = ViewCompat.viewInfos;
                                addView.postOnAnimationDelayed(additionsRunnable, max);
                            }
                        }
                    }
                }
                // Cleared on every path of this branch, so the view can post the runner again.
                hostView.animatorRunnerPosted = false;
                return;
        }
    }
}
