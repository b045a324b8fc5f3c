package unnamed;

import android.view.View;

/** The holder of one grid cell or header, made by the grid adapter for its view type. */
public final class ItemHolder extends ViewHolder {
    public final int viewType;

    public ItemHolder(View view, int viewType) {
        super(view);
        this.viewType = viewType;
    }
}
