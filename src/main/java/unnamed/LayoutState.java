/*
 * Holds the cursor and counters for filling a list layout, and hands out the next view to lay out.
 * When scrapList is set, getViewForPosition serves the scrap view at currentPosition and then
 * assignNearestPosition moves the cursor to the closest remaining scrap item ahead. Otherwise the
 * view comes from the recycler and currentPosition steps by itemDirection.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState {
    public int availableSpace;
    public int currentPosition;
    public int extraSpace;
    public boolean isPreLayout;
    public int itemDirection;
    public int lastScrollDelta;
    public int layoutOffset;
    public boolean isInfinite;
    public int scrollingOffset;
    public int startOffset;
    public int itemCount;
    public List scrapList;

    public final void assignNearestPosition(View view) {
        int min = Integer.MAX_VALUE;
        View nearest = null;
        int size = scrapList.size();
        int i = 0;
        while (i < size) {
            View candidate = ((ItemViewHolder) scrapList.get(i)).itemView;
            ViewLayoutParams lp = (ViewLayoutParams) candidate.getLayoutParams();
            if (candidate != view && !lp.holder.isRemoved()) {
                int distance = lp.holder.getPosition() - this.currentPosition;
                // Multiplying by itemDirection makes items ahead positive. Items behind become
                // MAX_VALUE and are never chosen, since min starts at MAX_VALUE. Example: position
                // 7, cursor 5, direction -1 gives -2, which is skipped.
                int absDistance = distance * this.itemDirection;
                if (absDistance < 0) {
                    absDistance = Integer.MAX_VALUE;
                }
                if (absDistance < min) {
                    min = absDistance;
                    nearest = candidate;
                    if (min == 0) {
                        break;
                    }
                }
            }
            i++;
        }
        // With no usable scrap item ahead, the cursor becomes -1.
        if (nearest == null) {
            this.currentPosition = -1;
        } else {
            this.currentPosition = ((ViewLayoutParams) nearest.getLayoutParams()).holder.getPosition();
        }
    }

    public final View getViewForPosition(ChildState recycler) {
        if (this.scrapList != null) {
            int size = this.scrapList.size();
            for (int i = 0; i < size; i++) {
                ItemViewHolder holder = (ItemViewHolder) this.scrapList.get(i);
                View view = holder.itemView;
                ViewLayoutParams lp = (ViewLayoutParams) view.getLayoutParams();
                // Removed holders are skipped. The returned view is excluded when
                // assignNearestPosition picks the next cursor.
                if (!lp.holder.isRemoved() && this.currentPosition == lp.holder.getPosition()) {
                    assignNearestPosition(view);
                    return view;
                }
            }
            return null;
        }
        View view2 = recycler.getView(this.currentPosition);
        this.currentPosition += this.itemDirection;
        return view2;
    }
}
