/*
 * Passes RecyclerView layout results for items that appear or persist to a ListItemAnimator. Each
 * method pins the holder as non-recyclable, then either asks the animator to move it from its
 * pre-layout to its post-layout position or resets it and queues it as a pending addition or
 * removal. When the animator reports work, the RecyclerView's W is called.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemAnimatorDelegate {

    public final RecyclerView recyclerView;

    public ItemAnimatorDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void animateAppearance(ItemViewHolder itemViewHolder, ViewBounds preLayoutInfo, ViewBounds postLayoutInfo) {
        // Pinned so the view is not handed back to the recycle pool while it animates.
        itemViewHolder.setIsRecyclable(false);
        ListItemAnimator itemAnimatorImpl = (ListItemAnimator) recyclerView.V;
        boolean isAnimating;
        // A move is requested only when pre-layout info exists and the position changed; a new or
        // unmoved item is set to alpha 0 and queued as a pending addition.
        if (preLayoutInfo != null && (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top)) {
            isAnimating = itemAnimatorImpl.animateMove(itemViewHolder, preLayoutInfo.left, preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
        } else {
            itemAnimatorImpl.resetAnimation(itemViewHolder);
            itemViewHolder.itemView.setAlpha(0.0f);
            itemAnimatorImpl.pendingAdditions.add(itemViewHolder);
            isAnimating = true;
        }
        // animateMove's result decides whether W is called; the queued branch always calls it.
        if (isAnimating) {
            recyclerView.W();
        }
    }

    public void animatePersistence(ItemViewHolder viewHolder, ViewBounds preInfo, ViewBounds postInfo) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.l.unscrap(viewHolder);
        recyclerView.g(viewHolder);
        viewHolder.setIsRecyclable(false);
        ListItemAnimator itemAnimator = (ListItemAnimator) recyclerView.V;
        itemAnimator.getClass();
        View view = viewHolder.itemView;
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        // With no post-layout info, the view's current left and top are the target.
        int toLeft = postInfo == null ? view.getLeft() : postInfo.left;
        int toTop = postInfo == null ? view.getTop() : postInfo.top;
        boolean hasChanged;
        // Removed holders, and holders that stay in place, are queued as pending removals instead
        // of being moved.
        if (!viewHolder.isRemoved() && (fromLeft != toLeft || fromTop != toTop)) {
            // Lays the view out at the target with unchanged width and height before the move is
            // requested.
            view.layout(toLeft, toTop, view.getWidth() + toLeft, view.getHeight() + toTop);
            hasChanged = itemAnimator.animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
        } else {
            itemAnimator.resetAnimation(viewHolder);
            itemAnimator.pendingRemovals.add(viewHolder);
            hasChanged = true;
        }

        if (hasChanged) {
            recyclerView.W();
        }
    }

}
