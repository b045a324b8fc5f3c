package unnamed;

import android.view.ViewGroup;

/**
 * The grid adapter base: it makes a holder per view type, and tells the grid views that show it
 * of changes through observable. Cells draw themselves from the grid model, so binding adds
 * nothing.
 */
public abstract class Adapter2 extends BaseRecyclerAdapter {
    public final AdapterDataObservable observable = new AdapterDataObservable(0);

    public abstract ItemHolder createItem(int viewType);

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }
}
