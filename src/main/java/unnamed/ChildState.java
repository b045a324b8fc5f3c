package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list's recycler: holders whose views left the list wait in cachedHolders to show their item
 * again, scrap holds those detached for a layout pass.
 */
public final class ChildState {
    public final RecyclerView recyclerView;
    public final ArrayList cachedHolders = new ArrayList();
    public final ArrayList scrap = new ArrayList();

    public ChildState(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** The view for position: a cached holder's that showed it, else a new one, bound to it. */
    public final View getView(int position) {
        BaseRecyclerAdapter adapter = recyclerView.getAdapter();
        ViewHolder holder = null;
        for (int i = cachedHolders.size() - 1; i >= 0 && holder == null; i--) {
            ViewHolder cached = (ViewHolder) cachedHolders.get(i);
            if (cached.position == position && !cached.isInvalid()) {
                holder = (ViewHolder) cachedHolders.remove(i);
            }
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(position));
            holder.ownerRecyclerView = recyclerView;
        }
        if (!holder.isBound() || holder.isInvalid() || (holder.flags & 2) != 0) {
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holder.flags = (holder.flags & ~(2 | 4)) | 1;
        }
        return holder.itemView;
    }

    public final void unscrap(ViewHolder holder) {
        scrap.remove(holder);
        holder.flags &= ~0x100;
    }

    /** Keeps holder for reuse, unless it is held back from recycling. */
    public final void recycle(ViewHolder holder) {
        if ((holder.flags & 0x10) == 0 && !cachedHolders.contains(holder)) {
            cachedHolders.add(holder);
        }
    }

    /** Drops the cached holder at index; its item is shown by a new holder next time. */
    public final void recycleCachedAt(int index) {
        cachedHolders.remove(index);
    }
}
