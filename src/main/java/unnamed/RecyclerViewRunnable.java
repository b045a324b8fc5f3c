/*
 * A Runnable bound to a RecyclerView, with two jobs chosen by kind. With kind 0 it checks the
 * view's flags and does one of three things: sets F, calls o() directly, or requests a layout.
 * With any other kind it runs the pending animations of a ListItemAnimator. Removals fade out at
 * once, moves and changes wait for removeDuration when removals exist, and additions wait until
 * removals, moves and changes are done. Once the animations are handled, w0 is cleared.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class RecyclerViewRunnable implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;

    public RecyclerViewRunnable(RecyclerView recyclerView, int i) {
        this.kind = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                // Nothing happens unless D is set and no layout request is already pending.
                if (recyclerView.D && !recyclerView.isLayoutRequested()) {
                    // When B is set, the runnable either sets F (if G is set) or calls o()
                    // directly. Without B, a full requestLayout is done.
                    if (recyclerView.B) {
                        if (recyclerView.G) {
                            recyclerView.F = true;
                            return;
                        } else {
                            recyclerView.o();
                            return;
                        }
                    }
                    recyclerView.requestLayout();
                    return;
                }
                return;
            default:
                RecyclerView recyclerView2 = this.recyclerView;
                // Work is done only when V is set, and V is cast to ListItemAnimator. w0 is
                // cleared below in either case.
                if (recyclerView2.V != null) {
                    ListItemAnimator listItemAnimator = (ListItemAnimator) recyclerView2.V;
                    long j = listItemAnimator.removeDuration;
                    ArrayList arrayList = listItemAnimator.pendingRemovals;
                    // Each list's emptiness is recorded before any list is cleared, because every
                    // delay below depends on what was pending at the start.
                    boolean zIsEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = listItemAnimator.pendingMoves;
                    boolean zIsEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = listItemAnimator.pendingChanges;
                    boolean zIsEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = listItemAnimator.pendingAdditions;
                    boolean zIsEmpty4 = arrayList4.isEmpty();
                    if (!zIsEmpty || !zIsEmpty2 || !zIsEmpty4 || !zIsEmpty3) {
                        // Each pending removal fades to alpha 0 over removeDuration. Its holder is
                        // tracked in removeAnimations, and the listener receives the animator, the
                        // holder, the animation and the view.
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ViewHolder viewHolder = (ViewHolder) it.next();
                            View view = viewHolder.itemView;
                            ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
                            listItemAnimator.removeAnimations.add(viewHolder);
                            viewPropertyAnimatorAnimate.setDuration(j).alpha(0.0f).setListener(new ViewAnimatorListener(listItemAnimator, viewHolder, viewPropertyAnimatorAnimate, view)).start();
                        }
                        // The list is cleared after the fades have started, so the same holders
                        // are not animated again on a later run.
                        arrayList.clear();
                        if (!zIsEmpty2) {
                            // The pending moves are copied into a new batch that moveLists
                            // records, so the runnable keeps its own list after the pending one is
                            // cleared.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            listItemAnimator.moveLists.add(arrayList5);
                            arrayList2.clear();
                            ItemAnimationRunnable movesRunner = new ItemAnimationRunnable(listItemAnimator, arrayList5, 0);
                            // When removals exist, moves start removeDuration later, posted on the
                            // first moved view. Otherwise they run at once.
                            if (!zIsEmpty) {
                                View view2 = ((TileBounds) arrayList5.get(0)).item.itemView;
                                WeakHashMap weakHashMap = ViewCompat.viewInfos;
                                view2.postOnAnimationDelayed(movesRunner, j);
                            } else {
                                movesRunner.run();
                            }
                        }
                        // Changes follow the same pattern as moves, but they are posted on the
                        // view of the first change's old holder.
                        if (!zIsEmpty3) {
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            listItemAnimator.changeLists.add(arrayList6);
                            arrayList3.clear();
                            ItemAnimationRunnable changesRunner = new ItemAnimationRunnable(listItemAnimator, arrayList6, 1);
                            if (!zIsEmpty) {
                                View view3 = ((ChangeInfoB) arrayList6.get(0)).oldHolder.itemView;
                                WeakHashMap weakHashMap2 = ViewCompat.viewInfos;
                                view3.postOnAnimationDelayed(changesRunner, j);
                            } else {
                                changesRunner.run();
                            }
                        }
                        if (!zIsEmpty4) {
                            ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            listItemAnimator.additionLists.add(arrayList7);
                            arrayList4.clear();
                            ItemAnimationRunnable additionsRunner = new ItemAnimationRunnable(listItemAnimator, arrayList7, 2);
                            if (!zIsEmpty || !zIsEmpty2 || !zIsEmpty3) {
                                // Additions wait for the removals plus the longer of the moves and
                                // changes. For example, with removeDuration 120, moveDuration 250
                                // and changeDuration 250 and everything pending, the delay is 120
                                // + 250 = 370 ms. With only changes pending, it is 0 + 250.
                                long j2 = (!zIsEmpty ? j : 0L) + Math.max(!zIsEmpty2 ? listItemAnimator.moveDuration : 0L, !zIsEmpty3 ? listItemAnimator.changeDuration : 0L);
                                View view4 = ((ViewHolder) arrayList7.get(0)).itemView;
                                WeakHashMap weakHashMap3 = ViewCompat.viewInfos;
                                view4.postOnAnimationDelayed(additionsRunner, j2);
                            } else {
                                additionsRunner.run();
                            }
                        }
                    }
                }
                // This runs whether or not any animator or pending work was present.
                recyclerView2.w0 = false;
                return;
        }
    }
}
