/*
 * Base for list adapters: subclasses supply the item count, view holder creation and binding, and
 * the notify methods forward data changes to the shared observers object. By default every adapter
 * has one view type and no stable ids.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter {

    public final AdapterDataObservable observers = new AdapterDataObservable(1);
    public boolean hasStableIds = false;
    public final int viewTypeCount;

    public BaseRecyclerAdapter() {
        viewTypeCount = 1;
    }

    public abstract int getItemCount();

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * -1 marks an item with no stable id, which matches hasStableIds being false.
     */
    public long getItemId(int position) {
        return -1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    }

    public boolean onFailedToRecycleView(ViewHolder holder) {
        return false;
    }

    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    public void onViewDetachedFromWindow(ViewHolder holder) {
    }

    public final void notifyDataSetChanged() {
        this.observers.notifyChanged();
    }

    /**
     * Reported to observers as a range of length one that starts at position i.
     */
    public final void notifyItemChanged(int i) {
        this.observers.notifyItemRangeChanged(i, 1);
    }
}
