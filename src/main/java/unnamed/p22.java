package unnamed;

import android.view.ViewGroup;

/**
 * The list adapter base under its short method names: a the item count, b the item id, c the
 * view type, g binds a holder and h creates one.
 */
public abstract class p22 extends BaseRecyclerAdapter {
    public final AdapterDataObservable a = observers;

    public abstract int a();

    public long b(int i) {
        return super.getItemId(i);
    }

    public int c(int i) {
        return super.getItemViewType(i);
    }

    public abstract void g(ViewHolder holder, int i);

    public abstract ViewHolder h(ViewGroup parent, int viewType);

    /** Everything changed. */
    public final void d() {
        notifyDataSetChanged();
    }

    /** Row i changed. */
    public final void e(int i) {
        notifyItemChanged(i);
    }

    /** The names the screens use for d and e. */
    public final void refresh() {
        d();
    }

    public final void notifyChanged() {
        d();
    }

    public final void refreshAll() {
        d();
    }

    public final void clearSelection() {
        d();
    }

    public final void refreshItem(int i) {
        e(i);
    }

    public final void select(int i) {
        e(i);
    }

    public final void selectItem(int i) {
        e(i);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final long getItemId(int position) {
        return b(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        g((ViewHolder) (Object) holder, position);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (ViewHolder) (Object) h(parent, viewType);
    }
}
