package unnamed;

/**
 * One row of a settings list (BaseFragment3). typeCode is the row's view type (ItemViewHolder
 * picks the views from it); rows sort by group, then by order. Each getter feeds one view of the
 * row, and a row leaves null or the default where its layout has no such view.
 */
public class ItemModel implements Comparable {
    public final int typeCode;
    public final int group;
    public final int order;
    /** The holder that shows this row now, or null while it is off screen. */
    public ItemViewHolder holder;

    public ItemModel(int typeCode, int group, int order) {
        this.typeCode = typeCode;
        this.group = group;
        this.order = order;
    }

    public void setOwner(ItemViewHolder holder) {
        this.holder = holder;
    }

    /** Shows the row's current values again, if it is on screen. */
    public void refresh() {
        if (holder != null && holder.item == this) {
            holder.bind();
        }
    }

    public int compareItems(ItemModel other) {
        int result = Integer.compare(group, other.group);
        return result != 0 ? result : Integer.compare(order, other.order);
    }

    @Override
    public int compareTo(Object other) {
        return compareItems((ItemModel) other);
    }

    /** A result that came back to the list's screen; true when this row took it. */
    public boolean onResult(CoStateBundle result, int requestCode) {
        return false;
    }

    /** Called when the row leaves its list. */
    public void commit() {
    }

    public void deselect() {
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isChecked() {
        return false;
    }

    public boolean showSecondaryTitle() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getValueText() {
        return null;
    }

    public String getErrorText() {
        return null;
    }

    public AbstractToggle getEnabledOption() {
        return null;
    }

    public AbstractToggle getPreferImuOption() {
        return null;
    }

    public String getPreferImuText() {
        return null;
    }

    public BaseChoice getChoice() {
        return null;
    }

    public ActionBase getLaunchAction() {
        return null;
    }

    public ActionBase getDeleteAction() {
        return null;
    }

    public ActionBase getEditAction() {
        return null;
    }

    public ActionBase getOverflowAction() {
        return null;
    }

    public TrackBase getColor(int index) {
        return null;
    }

    public MediaTrack getImage() {
        return null;
    }

    public MediaTrack getSeekBarModel() {
        return null;
    }

    public ZoomController getDrawer() {
        return null;
    }
}
