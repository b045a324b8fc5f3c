package unnamed;

import java.util.ArrayList;

/**
 * A page of the lap table: the columns it shows, in order, and the column kept apart at its end.
 * A page names itself by getTitle or getLabel; each falls back on the other's source.
 */
public abstract class ItemBase {
    public final ChannelContext context;
    public final ArrayList<SectionLayout> items = new ArrayList<>();
    public SectionLayout trailer;
    public SectionLayout lapItem;
    public SectionLayout summaryItem;

    public ItemBase(ChannelContext context) {
        this.context = context;
    }

    public final void addItem(SectionLayout item) {
        items.add(item);
    }

    public final SectionLayout getColumn(int index) {
        return items.get(index);
    }

    public String getLabel() {
        return toString();
    }

    public String getTitle() {
        return getLabel();
    }

    /** Whether the cell of column index in row can be selected; yes unless a page says otherwise. */
    public boolean isColumnEnabled(int index, int row) {
        return true;
    }
}
