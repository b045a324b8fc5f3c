/*
 * List item for one channel selector, holding its owner presenter, display title and checked
 * state. Sorting uses the base comparison first and breaks ties between two entries by title.
 */
package unnamed;

public final class SortedEntry extends ItemModel {
    public final ChannelSelectionPresenter owner;
    public final DeviceSelector data;
    public final String title;
    public boolean selected;

    public SortedEntry(ChannelSelectionPresenter owner, DeviceSelector item, int itemPosition) {
        super(11, itemPosition, 0);
        this.owner = owner;
        this.data = item;
        int channelId = item.channelId;

        AppContainer context = owner.app;
        // Channel id 0 has no channel title, so a fixed string resource is shown instead.
        this.title = channelId != 0 ? context.cacheStore.formatTitle(channelId) : context.fileStorage.getString(2521);

        // The entry starts checked only if its selector equals the one the owner currently holds.
        this.selected = item.equals(owner.selector);
    }

    @Override
    public final void deselect() {
        selected = false;
        // Refresh must follow the flag change so the shown check state matches isChecked.
        refresh();
    }

    @Override
    public final int compareItems(ItemModel other) {
        int base = super.compareItems(other);
        if (base == 0 && (other instanceof SortedEntry)) {
            // Only ties between two entries fall back to title order; ties with other item kinds
            // keep the base result of 0.
            return this.title.compareTo(other.getTitle());
        } else {
            return base;
        }
    }

    @Override
    public final int compareTo(Object o) {
        // Throws ClassCastException when given anything that is not an ItemModel.
        return compareItems((ItemModel) o);
    }

    @Override
    public final ActionBase getLaunchAction() {
        return new ActionHandler2(this, 3);
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean isChecked() {
        return this.selected;
    }
}
