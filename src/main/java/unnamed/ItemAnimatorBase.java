/*
 * Abstract base for RecyclerView item animators holding default durations and a link to the owning
 * delegate, whose recyclerView the finish helpers use. When an animation ends, recycleAnimatedView
 * hands the holder's view back, removing and recycling it when it is hidden or not a child.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public abstract class ItemAnimatorBase {

    public ArrayList items;
    public long addDuration;
    public long removeDuration;
    public long moveDuration;
    public long changeDuration;

    public ItemAnimatorDelegate owner;

    public abstract void endAnimation(ViewHolder item);

    public abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ViewBounds preInfo, ViewBounds postInfo);

    public abstract void endAnimations();

    public abstract boolean isRunning();

    public static void dispatchFinished(ViewHolder vh) {
        int flags = vh.flags;
        if (!vh.isInvalid() && (flags & 4) == 0) {
            RecyclerView recyclerView = vh.ownerRecyclerView;
            if (recyclerView != null) {
                recyclerView.I(vh);
            }
        }
    }

    /**
     * Does nothing without an owner. Otherwise the holder is marked recyclable first, and the view
     * handling is skipped when flag 0x10 is set.
     */
    public final void recycleAnimatedView(ViewHolder viewHolder) {
        ItemAnimatorDelegate itemAnimatorHolder = owner;
        if (itemAnimatorHolder != null) {
            RecyclerView recyclerView = itemAnimatorHolder.recyclerView;
            viewHolder.setIsRecyclable(true);
            View itemView = viewHolder.itemView;
            // shadowedHolder is dropped only when no shadowingHolder is set; shadowingHolder is
            // then cleared in every case.
            if (viewHolder.shadowedHolder != null && viewHolder.shadowingHolder == null) {
                viewHolder.shadowedHolder = null;
            }
            viewHolder.shadowingHolder = null;
            if ((viewHolder.flags & 0x10) == 0) {
                boolean removeDetachedView;
                ChildState childState = recyclerView.l;
                recyclerView.j0();
                TypedHolder typedHolder = recyclerView.o;
                BitSetInput bitSetInput = (BitSetInput) typedHolder.secondary;
                ItemFactory itemFactory = (ItemFactory) typedHolder.primary;
                int indexOfChild = ((RecyclerView) itemFactory.host).indexOfChild(itemView);
                // Index -1 means the view is not a child, so it is only unhidden; a child whose
                // bit is set is cleared from the bit set, unhidden and removed at its index.
                // Either way its holder is then unscrapped and recycled.
                if (indexOfChild == -1) {
                    typedHolder.unhideView(itemView);
                    removeDetachedView = true;
                } else if (bitSetInput.getBit(indexOfChild)) {
                    bitSetInput.removeBit(indexOfChild);
                    typedHolder.unhideView(itemView);
                    itemFactory.removeViewAt(indexOfChild);
                    removeDetachedView = true;
                } else {
                    removeDetachedView = false;
                }
                if (removeDetachedView) {
                    ViewHolder holder2 = RecyclerView.L(itemView);
                    childState.unscrap(holder2);
                    childState.recycle(holder2);
                    if (RecyclerView.K0) {
                        Objects.toString(itemView);
                        recyclerView.toString();
                    }
                }
                // k0 receives true when nothing was removed; a view that stayed but is temporarily
                // detached is then removed as a detached view.
                recyclerView.k0(!removeDetachedView);
                if (!removeDetachedView && viewHolder.isTmpDetached()) {
                    recyclerView.removeDetachedView(itemView, false);
                }
            }
        }
    }
}
