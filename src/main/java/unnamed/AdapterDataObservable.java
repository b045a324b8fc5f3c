/*
 * Sends adapter change events to the observers held in the mObservers list that comes from
 * android.database.Observable. mode is fixed at construction and decides how notifyChanged and
 * notifyItemChanged deliver. In mode 0 each entry is an ObserverRef, and the call acts on the
 * RecyclerView2 it holds; in any other mode the AdapterDataObserver callbacks are called. The
 * range methods, plus the short names d, e and notifyRemoved that forward to them, always use the
 * AdapterDataObserver callbacks.
 */
package unnamed;

import android.database.Observable;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class AdapterDataObservable extends Observable {
    public final int mode;

    public AdapterDataObservable(int i) {
        this.mode = i;
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public final void notifyChanged() {
        switch (mode) {
            case 0:
                // Walking from the last index down means an observer that unregisters itself
                // during its callback does not shift the observers still to be visited.
                for (int size = mObservers.size() - 1; size >= 0; size--) {
                    RecyclerView2 recyclerView = ((ObserverRef) mObservers.get(size)).recycler;
                    recyclerView.f(null);
                    // The structural-change flag is set and L(true) called before the layout
                    // decision; requestLayout is skipped when m.o() returns true.
                    recyclerView.structureChanged = true;
                    recyclerView.L(true);
                    if (!recyclerView.m.o()) {
                        recyclerView.requestLayout();
                    }
                }
                break;
            default:
                for (int size2 = mObservers.size() - 1; size2 >= 0; size2--) {
                    ((AdapterDataObserver) mObservers.get(size2)).onChanged();
                }
                break;
        }
    }

    public final void notifyItemChanged(int i) {
        switch (mode) {
            case 0:
                for (int size = mObservers.size() - 1; size >= 0; size--) {
                    RecyclerView2 recyclerView = ((ObserverRef) mObservers.get(size)).recycler;
                    recyclerView.f(null);
                    // Queues one update op for position i with count 1 on the store's list c and
                    // sets bit 4 in its flags e.
                    LayoutStore layoutStore = recyclerView.m;
                    ((ArrayList) layoutStore.c).add(layoutStore.q(null, 4, i, 1));
                    layoutStore.e |= 4;
                    // Only the op that makes the list size 1 schedules work; when ops are already
                    // queued, no new layout or post is requested for this one.
                    if (((ArrayList) layoutStore.c).size() == 1) {
                        // Unless the view has a fixed size and is attached, a full layout is
                        // requested; otherwise the update is posted for the next animation frame.
                        if (!recyclerView.hasFixedSize || !recyclerView.attached) {
                            recyclerView.G = true;
                            recyclerView.requestLayout();
                        } else {
                            DispatchRunnable2 updateTask = recyclerView.q;
                            WeakHashMap viewMap = ViewCompat.viewInfos;
                            recyclerView.postOnAnimation(updateTask);
                        }
                    }
                }
                break;
            default:
                for (int size2 = mObservers.size() - 1; size2 >= 0; size2--) {
                    ((AdapterDataObserver) mObservers.get(size2)).onItemChanged(i);
                }
                break;
        }
    }

    /**
     * Unlike the two notify methods above, this ignores mode and expects every observer to be an
     * AdapterDataObserver.
     */
    public void notifyItemRangeChanged(int i, int i2) {
        for (int size = mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) mObservers.get(size)).onItemRangeChanged(i, i2);
        }
    }

    public void notifyItemRangeRemoved(int i, int i2) {
        for (int size = mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) mObservers.get(size)).onItemRangeRemoved(i, i2);
        }
    }

    /** notifyItemRangeChanged under its short name. */
    public final void d(int i, int i2) {
        notifyItemRangeChanged(i, i2);
    }

    /** notifyItemRangeRemoved under its short name. */
    public final void e(int i, int i2) {
        notifyItemRangeRemoved(i, i2);
    }

    /**
     * Removing one item is reported as a range removal of length 1 starting at i.
     */
    public final void notifyRemoved(int i) {
        notifyItemRangeRemoved(i, 1);
    }
}
