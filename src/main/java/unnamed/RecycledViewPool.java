package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Gives a grid view's layout manager the view for an adapter position, reusing the views of
 * recycled holders of the same view type. cachedViews keeps the last holders recycled whole,
 * before they go to the pool.
 */
public final class RecycledViewPool {
    public final RecyclerView2 view;
    public final SparseArray<ArrayList<ItemHolder>> scrap = new SparseArray<>();
    public final ArrayList<ItemHolder> cachedViews = new ArrayList<>();

    public RecycledViewPool(RecyclerView2 view) {
        this.view = view;
    }

    public final View getViewForPosition(int position) {
        Adapter2 adapter = view.adapter;
        int viewType = adapter.getItemViewType(position);
        ItemHolder holder = null;
        for (int i = cachedViews.size() - 1; i >= 0 && holder == null; i--) {
            if (cachedViews.get(i).viewType == viewType) {
                holder = cachedViews.remove(i);
            }
        }
        ArrayList<ItemHolder> holders = scrap.get(viewType);
        if (holder == null) {
            holder = holders != null && !holders.isEmpty() ? holders.remove(holders.size() - 1) : adapter.createItem(viewType);
        }
        View child = holder.itemView;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        StickyLayoutParams params = lp instanceof StickyLayoutParams ? (StickyLayoutParams) lp
                : new StickyLayoutParams(lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT, lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.holder = holder;
        child.setLayoutParams(params);
        adapter.onBindViewHolder(holder, position);
        return child;
    }

    /** Keeps holder for reuse; its view must already be out of the grid. */
    public final void recycleViewHolder(ItemHolder holder) {
        if (holder == null) {
            return;
        }
        ArrayList<ItemHolder> holders = scrap.get(holder.viewType);
        if (holders == null) {
            holders = new ArrayList<>();
            scrap.put(holder.viewType, holders);
        }
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
    }

    /** Keeps holder in the cache, moving the oldest cached holder to the pool past two. */
    public final void recycleHolder(ItemHolder holder) {
        if (holder == null || cachedViews.contains(holder)) {
            return;
        }
        ArrayList<ItemHolder> holders = scrap.get(holder.viewType);
        if (holders != null) {
            holders.remove(holder);
        }
        cachedViews.add(holder);
        if (cachedViews.size() > 2) {
            removeAt(0);
        }
    }

    /** Moves the cached holder at index to the pool. */
    public final void removeAt(int index) {
        recycleViewHolder(cachedViews.remove(index));
    }

    public final void removeAndRecycleView(View child) {
        if (child.getParent() == view) {
            view.removeDetachedViewAt(child);
        }
        recycleViewHolder(RecyclerView2.getChildViewHolder(child));
    }
}
