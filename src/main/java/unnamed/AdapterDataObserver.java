package unnamed;

/** Hears of an adapter's changes; each kind of change does nothing unless overridden. */
public abstract class AdapterDataObserver {

    public void onChanged() {
    }

    public void onItemChanged(int position) {
    }

    public void onItemRangeChanged(int positionStart, int itemCount) {
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
    }
}
